/*
 * Sends MIME mail through a configured list of SMTP servers, moving on to the next server when one
 * fails. init reads a properties file whose values each describe one server as
 * host;port;user;password;Y-or-N. init must run before sendMail, which otherwise returns false.
 * sendMail turns the Mail's address lists into InternetAddress arrays and builds one MimeMessage
 * with a text part and file attachments. It then tries servers in list order until one send
 * succeeds.
 */
package com.gartalix.gaf.util;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailUtil {

	/**
	 * Filled in Properties enumeration order, which does not follow the order of the file, and
	 * that order decides which server is tried first.
	 */
	private List<MailServer> mailServerList = new ArrayList<MailServer>();
	private boolean isInitialized = false;
	private String propertiesFile;
	
	private static final Logger logger = LoggerFactory.getLogger(MailUtil.class);

	public MailUtil(String propertiesFile){
		this.propertiesFile = propertiesFile;
	}
	
	/**
	 * Repeated calls load the file only once. The flag is set even when loadConfig stopped early
	 * or found no servers.
	 */
	public void init() {
		
		if(isInitialized){
			return;
		}
		loadConfig();
		isInitialized = true;
		
	}

	private void loadConfig(){
		
		Properties props = ConfigFile.readPropertiesFile(propertiesFile);
		Enumeration<?> enumeration = props.propertyNames();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			String value = props.getProperty(key);
			
			// Empty fields are kept, so "smtp.x;25;;;N" yields five entries with an empty user and
			// password.
			List<String> params = MailUtil.parserMailServer(value, ";");
			
			//如果存在配置不完整的地址，不再继续处理
			if(params == null || params.size()!=5){
				logger.error("Host server: " + key + " configuration is incorrect");
				// Returning here keeps the servers already added but skips every key not yet
				// enumerated.
				return;
			}
			
			String host = params.get(0);
			String port = params.get(1);
			String username = params.get(2);
			String password = params.get(3);
			String isAuthStr = params.get(4);
			
			boolean isAuth = false;
			// Any value other than Y or y, including an empty one, means no authentication.
			if(isAuthStr.equalsIgnoreCase("Y")){
				isAuth = true;
			}
			
			MailServer mailServer = new MailServer(host,port,username,password,isAuth);
			
			mailServerList.add(mailServer);
		}
	}
	
	public boolean sendMail(Mail mail) throws Exception{
		
		//如果没有初始化，则不处理
		if(!isInitialized){
			logger.error("mail server has not initialized correctly");
			return false;
		}
		
		Properties props = new Properties();
		
		InternetAddress [] toListAddress = getInternetAddressArray(mail.getToList());
		
		InternetAddress [] ccListAddress = getInternetAddressArray(mail.getCcList());
		
		InternetAddress [] bccListAddress = getInternetAddressArray(mail.getBccList());	
		
		// The session starts from an empty Properties. sendMailToServer then writes host, port,
		// sender and auth into this same object for each server.
		Session session = Session.getInstance(props);
		MimeMessage mimeMessage = getMimeMessage(session,mail,toListAddress,ccListAddress,bccListAddress);
		
		return sendMailToServer(mail,props,toListAddress,ccListAddress,bccListAddress,session,mimeMessage);
		
	}
	
	private MimeMessage getMimeMessage(Session session
			,Mail mail
			,InternetAddress [] toListAddress
			,InternetAddress [] ccListAddress
			,InternetAddress [] bccListAddress
			) throws Exception{
		
		String from = mail.getFrom();
		String fromDisplay = mail.getFromDisplay();
		List<String> attachFiles = mail.getAttachFiles();
		Date sentDate = mail.getSentDate();
		
		MimeMessage mimeMessage =  new MimeMessage(session);
		
		try{
			
			if(from==null){
				throw new Exception("sender address is null");
			}
			
			if(toListAddress==null){
				throw new Exception("recipients address is null");
			}
			
			if(fromDisplay != null && !fromDisplay.equals("")){
				mimeMessage.setFrom(new InternetAddress(from,fromDisplay));
			}else{
				mimeMessage.setFrom(new InternetAddress(from));
			}
			
			mimeMessage.setRecipients(Message.RecipientType.TO,toListAddress);
			
			if(ccListAddress != null && ccListAddress.length > 0){
				mimeMessage.setRecipients(Message.RecipientType.CC,ccListAddress);
			}

			if(bccListAddress != null && bccListAddress.length > 0){
				mimeMessage.setRecipients(Message.RecipientType.BCC,bccListAddress);
			}		
			
			// The subject is encoded as GBK, and the body part uses the Mail's own MIME type for
			// its content.
			mimeMessage.setSubject(mail.getSubject(),"GBK");
			
			MimeMultipart  multi = new MimeMultipart();
			
			MimeBodyPart  textBodyPart = new MimeBodyPart();
			textBodyPart.setContent(mail.getContent(),mail.getMimeType());
			
			multi.addBodyPart(textBodyPart);
			
			if(attachFiles!=null){
				for(int j=0; j<attachFiles.size(); j++){
					MimeBodyPart attachBodyPart = new MimeBodyPart();
					
					// Each attachment is read from the given file path, and that same path string
					// becomes the attachment's file name.
					FileDataSource fds = new FileDataSource(attachFiles.get(j));
					attachBodyPart.setDataHandler(new DataHandler(fds));
					attachBodyPart.setFileName(attachFiles.get(j));
					
					multi.addBodyPart(attachBodyPart);
				}
			}
			
			mimeMessage.setContent(multi);
			
			if(sentDate!=null){
				mimeMessage.setSentDate(sentDate);
			}
			
			mimeMessage.saveChanges();
			
		}catch(Exception e1){
			// Build errors, including a null sender or null TO list, are logged and rethrown, so
			// sendMail throws instead of returning false.
			logger.error(e1.getMessage());
			throw e1;
		}
		return mimeMessage;
	}	
	
	private boolean sendMailToServer(Mail mail
			,Properties props
			,InternetAddress [] toListAddress
			,InternetAddress [] ccListAddress
			,InternetAddress [] bccListAddress
			,Session session
			,Message mimeMessage){
		
		boolean isSuccessSend = false;
		String from = mail.getFrom();
		
		// The break after a successful send ends the loop, and a failure is logged before the next
		// server is tried. With an empty server list nothing is sent and false is returned.
		for(MailServer mailServer : this.mailServerList){
			String host = mailServer.getHost();
			String port = mailServer.getPort();
			boolean isAuthentication = mailServer.getIsAuthentication();
			String userName = mailServer.getUserName();
			String password = mailServer.getPassword();			
			
			try{
				
				if(host==null){
					throw new Exception("host server is null");
				}
				
				// props is shared across iterations, so keys set for an earlier server, such as
				// mail.smtp.auth or a port, remain for later servers unless overwritten.
				props.put("mail.smtp.host",host);
				
				if(port != null && !port.equals("")){
					props.put("mail.smtp.port",port);
				}
				
				props.put("mail.smtp.from",from);
				
				if(isAuthentication){
					props.put("mail.smtp.auth","true");
				}
						
				// An explicit connect is used only when auth is on and both credentials are
				// non-empty. Otherwise Transport.send relies on the session properties and the
				// recipients stored in the message.
				if(isAuthentication && 
						userName != null && !userName.equals("")
						&& password != null && !password.equals("")
						){
					
					Transport  transport = session.getTransport("smtp");
					try {
						transport.connect(host,userName,password);
						
						// The TO, CC and BCC lists are sent as separate transmissions over the one
						// connection.
						if(toListAddress != null && toListAddress.length > 0){
							transport.sendMessage(mimeMessage, toListAddress);
						}
						
						if(ccListAddress != null && ccListAddress.length > 0){
							transport.sendMessage(mimeMessage, ccListAddress);
						}
						
						if(bccListAddress != null && bccListAddress.length > 0){
							transport.sendMessage(mimeMessage, bccListAddress);
						}
					} finally {
						transport.close();
					}
				}else{
					Transport.send(mimeMessage);
				}
				logger.error("mail host:" + host + "发送邮件成功！");
				isSuccessSend = true;
				break;
			}catch(Exception e){
				logger.error("mail host:" + host + "发送邮件失败！");
				logger.error(e.getMessage());
			}
			
		}
		
		return isSuccessSend;
	}
	
	/**
	 * Returns null for a null or empty list. setAddress stores each string as given, without
	 * parsing it.
	 */
	private InternetAddress [] getInternetAddressArray(List<String> addressList){
		
		if(addressList!=null && addressList.size() > 0){
			ArrayList<InternetAddress>  list = new  ArrayList<InternetAddress>();
			
			for(String address:addressList){
				InternetAddress iAddress = new InternetAddress();
				iAddress.setAddress(address);
				list.add(iAddress);
			}
			
			if(list!=null && list.size() > 0){
				return list.toArray(new InternetAddress[list.size()]);
			}
		}
	
		return null;
	}
	
	
	
	/**
	 * StringTokenizer without returned delimiters drops empty fields, so "a;;b" with ";" gives [a,
	 * b]. Null or empty input gives null, not an empty list.
	 */
	public static List<String> parserMailAddress(String strAddress, String delim){
		
		if(strAddress == null || strAddress.equals("")){
			return null;
		}
		
		List<String> addressList = new ArrayList<String>();
		
		StringTokenizer st = new StringTokenizer( strAddress, delim);
		
		String address = null;
		
		while(st.hasMoreTokens()) {
			address = st.nextToken();
			addressList.add(address);
		}
		
		return addressList;
	}
	
	public static List<String> parserMailServer(String strHost, String delim){
		
		if(strHost == null || strHost.equals("")){
			return null;
		}
		
		List<String> hostList = new ArrayList<String>();
		
		// Delimiters come back as tokens so that runs of them can be counted. For "h;25;;;Y", the
		// first ";" after a value only sets the flag, and each further ";" in the run adds "",
		// giving [h, 25, "", "", Y]. A leading delimiter adds no empty entry.
		StringTokenizer st = new StringTokenizer( strHost, delim,true);
		
		String host = null;
		
		boolean isDelimRepeat = false;
		while(st.hasMoreTokens()) {
			host = st.nextToken();
			if(host.equals(delim)){
				if(isDelimRepeat){
					hostList.add("");
				}else{
					isDelimRepeat = true;
				}
			}else{
				isDelimRepeat = false;
				hostList.add(host);
			}
		}
		
		return hostList;
	}		

	
}
