/*
 * Spring service over GenericDao that looks up, stores and re-passwords user records. Lookups fill
 * a User as a query-by-example criteria object and accept a result only when exactly one row
 * matches. saveOrUpdate takes a JSON record, finds the user by login id and either inserts a new
 * user or overwrites profile fields on the existing one. SHA1 hashing through EncryptionHelper
 * happens in create and in both changePwd variants; add and update save whatever the entity holds.
 */
package com.gartalix.gaf.user.service;

import com.gartalix.gaf.dao.GenericDao;
import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;
import com.gartalix.gaf.pagesort.Pagination;
import com.gartalix.gaf.user.model.User;
import com.gartalix.gaf.util.EncryptionHelper;
import com.gartalix.gaf.util.ResultStatus;
import com.gartalix.gaf.util.ResultStatusDesc;

import java.util.List;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserService {

	@Autowired
	GenericDao genericDao;

	public static Logger log = LoggerFactory.getLogger(UserService.class);

	public User getUserByUserId(Integer userId) {
		User user = genericDao.get(User.class, userId);
		return user;
	}

	/**
	 * Password and ip are copied into the criteria only when they are non-null, so a null argument
	 * leaves that property unset on the example. Zero matches and several matches both yield null.
	 */
	public User getUserByLoginIdAndPasswordAndIp(String loginId,
			String password, String ip) {
		User criteriaObject = new User();
		criteriaObject.setLoginId(loginId);
		if (password != null) {
			criteriaObject.setPassword(password);
		}
		
		if (ip != null) {
			criteriaObject.setIp(ip);
		}
	

		List<User> users = genericDao.queryByExample(User.class,
				criteriaObject);

		User queriedObject = null;

		if (users != null && users.size() == 1) {
			queriedObject = users.get(0);
		}

		return queriedObject;
	}

	public User getUserByLoginIdAndPassword(String loginId, String password) {
		User criteriaObject = new User();
		criteriaObject.setLoginId(loginId);
		if (password != null) {
			criteriaObject.setPassword(password);
		}
		User queriedObject = null;
		List<User> users = genericDao.queryByExample(User.class,
				criteriaObject);
		if (users != null && users.size() == 1) {
			queriedObject = users.get(0);
		}
		return queriedObject;
	}

	/**
	 * Passing null as the password makes the criteria carry only the login id. A miss inserts
	 * through add(JSONObject), and a hit overwrites the loaded entity through update(JSONObject,
	 * User).
	 */
	public void saveOrUpdate(JSONObject userInfo) {
		String loginId = userInfo.getString("userID");
		User user = getUserByLoginIdAndPassword(loginId, null);
		if (user == null) {
			// add
			add(userInfo);

		} else {
			// update
			update(userInfo, user);
		}
	}

	public void add(JSONObject userInfo) {
		User user = new User();
		user.setLoginId(userInfo.getString("userID")); // 用户名称
		user.setEmployeeCode(userInfo.getString("employeeNumber")); // 工作证号码
		user.setUserCode(userInfo.getString("employeeNumber")); // 员工号
		user.setUserName(userInfo.getString("displayName")); // 员工英文名
		user.setEmail(userInfo.getString("mail")); // 电子邮箱
		user.setHomePhone(userInfo.getString("phone")); // 员工联系电话
		user.setFax(userInfo.getString("fax")); // 员工联系传真
		user.setCountry(userInfo.getString("country")); // 员工所在国家
		user.setDepartmentId(userInfo.getLong("departmentNumber")); // 用户部门
		add(user);
	}

	/**
	 * The login id is left unchanged, since it is the key saveOrUpdate matched on. The entity
	 * keeps its id, so the update writes back to the same row.
	 */
	public void update(JSONObject userNewInfo, User user) {
		
		user.setEmployeeCode(userNewInfo.getString("employeeNumber")); // 工作证号码
		user.setUserCode(userNewInfo.getString("employeeNumber")); // 员工号
		user.setUserName(userNewInfo.getString("displayName")); // 员工英文名
		user.setEmail(userNewInfo.getString("mail")); // 电子邮箱
		user.setHomePhone(userNewInfo.getString("phone")); // 员工联系电话
		user.setFax(userNewInfo.getString("fax")); // 员工联系传真
		user.setCountry(userNewInfo.getString("country")); // 员工所在国家
		user.setDepartmentId(userNewInfo.getLong("departmentNumber")); // 用户部门
		update(user);
		
	
	}
	
	public Long add(User entity) {
		return (Long) genericDao.save(entity);
	}

	public void update(User user) {
		genericDao.update(user);
	}
	
	
	/**
	 * Unlike add, create replaces a non-null password with its SHA1 digest before saving. A null
	 * password is saved as null.
	 */
	public Long create(User user) {
		if (user.getPassword() != null){
			user.setPassword(EncryptionHelper.SHA1(user.getPassword()));
		}
		return (Long) genericDao.save(user);
	}

	public void delete(Long id) {
		User user = genericDao.get(User.class, id);
		genericDao.delete(user);
	}

	public User read(Long id) {
		return genericDao.get(User.class, id);
	}

	public List<User> listByExample(User user,
			Pagination initJqgridPagination) {

		List<User> userList = genericDao.queryByExample(User.class, user, initJqgridPagination);

		return userList;
	}
	
	
	/**
	 * The status starts as FAILURE and switches to SUCCESS only after the update runs, so every
	 * early exit reports failure along with its message.
	 */
	public ResultStatus changePwd(String loginId,String oldPassword,String newPassword){

		ResultStatus status = new ResultStatus();
		status.setStatus(ResultStatusDesc.FAILURE) ;
		
		if(loginId==null || oldPassword == null || newPassword == null){
			status.setMessage("loginId or oldPassword or newPassword can't be empty");
		}else{
			// The old password is hashed before the lookup because stored passwords are SHA1
			// digests, and the match needs the login id and the digest together.
			oldPassword = EncryptionHelper.SHA1(oldPassword);
			
			User user = getUserByLoginIdAndPassword(loginId, oldPassword);
			
			if(user==null){
				status.setMessage("old password is not correct");
			}else{
				String passwordEncrypted = EncryptionHelper.SHA1(newPassword);
				
				String updatePasswordSql = "update t_user set password = ? where login_id = ?";
				
				// The native SQL writes the password column by login_id directly, not through the
				// loaded entity.
				this.genericDao.nativeUpdate(updatePasswordSql, new Object[]{passwordEncrypted,loginId});

				status.setMessage("password changed!");
				status.setStatus(ResultStatusDesc.SUCCESS);
			}
		}
		
		return status;
	}
	
    /**
     * Resets the password by entity id without checking the old one. The user is read first only
     * so that a missing id can be reported.
     */
    public ResultStatus changePwd(Long  id,String newPassword){

        ResultStatus status = new ResultStatus();
        status.setStatus(ResultStatusDesc.FAILURE) ;
        
        if(newPassword == null){
            status.setMessage("newPassword can't be empty");
        }else{           
            
            User user = read(id);
            
            if(user==null){
                status.setMessage("user dosen't exist");
            }else{
                String passwordEncrypted = EncryptionHelper.SHA1(newPassword);
                
                String updatePasswordSql = "update t_user set password = ? where entity_id = ?";
                
                this.genericDao.nativeUpdate(updatePasswordSql, new Object[]{passwordEncrypted,id});

                status.setMessage("password changed!");
                status.setStatus(ResultStatusDesc.SUCCESS);
            }
        }
        
        return status;
    }

}
