-- GAF schema for PostgreSQL. Re-applying it drops everything and creates it anew.
-- Every id, flag and number column is NUMERIC; each table carries the audit columns of BaseModel.

DROP SCHEMA IF EXISTS dbms_session CASCADE;
DROP TABLE IF EXISTS t_location, t_department, t_user, t_role, t_user_role, t_resource_group, t_resource,
	t_user_menu, t_user_resource, t_role_menu, t_role_resource, t_service_resource, t_no_need_entitled_url,
	t_data_dictionary, t_grid_setting, t_login_history, t_user_access_resource_log CASCADE;
DROP SEQUENCE IF EXISTS seq_user, seq_role_id, seq_user_role, seq_user_menu, seq_user_resource, seq_role_menu,
	seq_role_resource, seq_service_resource, seq_data_dictionary, seq_grid_setting, seq_login_history,
	seq_user_access_resource_log;

CREATE TABLE t_location (
	entity_id NUMERIC PRIMARY KEY,
	location_name VARCHAR(100),
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_department (
	entity_id NUMERIC PRIMARY KEY,
	department_name VARCHAR(100),
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_user (
	entity_id NUMERIC PRIMARY KEY,
	login_id VARCHAR(50) NOT NULL UNIQUE,
	password VARCHAR(64),
	ip VARCHAR(50),
	user_name VARCHAR(100),
	user_code VARCHAR(50),
	employee_code VARCHAR(50),
	email VARCHAR(100),
	home_phone VARCHAR(50),
	fax VARCHAR(50),
	country VARCHAR(50),
	department_id NUMERIC,
	location_id NUMERIC,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_role (
	entity_id NUMERIC PRIMARY KEY,
	role_name VARCHAR(100),
	role_code VARCHAR(50),
	location_id NUMERIC,
	department_id NUMERIC,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_user_role (
	entity_id NUMERIC PRIMARY KEY,
	user_id NUMERIC NOT NULL,
	role_id NUMERIC NOT NULL,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

-- menus (resource_type MENU), resources outside menus (ORPHAN) and service resources (SERVICE)
CREATE TABLE t_resource_group (
	entity_id NUMERIC PRIMARY KEY,
	resource_group_caption VARCHAR(100),
	resource_group_hint VARCHAR(200),
	parent_resource_group_id NUMERIC,
	is_leaf NUMERIC,
	icon VARCHAR(100),
	display_order NUMERIC,
	default_menu_id NUMERIC,
	resource_type VARCHAR(20),
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

-- forbiden_access_*_time: HHMMSS bounds of a period in which a service may not be called
CREATE TABLE t_resource (
	entity_id NUMERIC PRIMARY KEY,
	resource_name VARCHAR(200) NOT NULL,
	resource_operation VARCHAR(10) NOT NULL,
	default_resource NUMERIC DEFAULT 0,
	forbiden_access_start_time NUMERIC DEFAULT 0,
	forbiden_access_end_time NUMERIC DEFAULT 0,
	resource_group_id NUMERIC,
	resource_description_ui VARCHAR(200),
	is_menu_resource NUMERIC DEFAULT 0,
	resource_description VARCHAR(200),
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_user_menu (
	entity_id NUMERIC PRIMARY KEY,
	user_id NUMERIC NOT NULL,
	menu_id NUMERIC NOT NULL,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_user_resource (
	entity_id NUMERIC PRIMARY KEY,
	user_id NUMERIC NOT NULL,
	resource_id NUMERIC NOT NULL,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_role_menu (
	entity_id NUMERIC PRIMARY KEY,
	role_id NUMERIC NOT NULL,
	menu_id NUMERIC NOT NULL,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_role_resource (
	entity_id NUMERIC PRIMARY KEY,
	role_id NUMERIC NOT NULL,
	resource_id NUMERIC NOT NULL,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

-- service privileges: resources a service user may call from an IP address
CREATE TABLE t_service_resource (
	entity_id NUMERIC PRIMARY KEY,
	service_user_id NUMERIC NOT NULL,
	ip VARCHAR(50) NOT NULL,
	resource_id NUMERIC NOT NULL,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

-- URLs any logged-on user may call
CREATE TABLE t_no_need_entitled_url (
	entity_id NUMERIC PRIMARY KEY,
	resource_name VARCHAR(200) NOT NULL,
	resource_operation VARCHAR(10) NOT NULL,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_data_dictionary (
	entity_id NUMERIC PRIMARY KEY,
	category_name VARCHAR(50) NOT NULL,
	key_item VARCHAR(50) NOT NULL,
	value_item VARCHAR(200),
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_grid_setting (
	entity_id NUMERIC PRIMARY KEY,
	user_id NUMERIC NOT NULL,
	jqgrid_id VARCHAR(200) NOT NULL,
	col_width TEXT,
	col_seq TEXT,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_login_history (
	entity_id NUMERIC PRIMARY KEY,
	user_id NUMERIC NOT NULL,
	login_ip VARCHAR(50),
	login_time TIMESTAMP,
	logoff_time TIMESTAMP,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE TABLE t_user_access_resource_log (
	entity_id NUMERIC PRIMARY KEY,
	user_id NUMERIC,
	login_ip VARCHAR(50),
	server_ip VARCHAR(50),
	url TEXT,
	parameters TEXT,
	access_time TIMESTAMP,
	created_by NUMERIC, updated_by NUMERIC, insert_time TIMESTAMP, last_update_time TIMESTAMP
);

CREATE SEQUENCE seq_user START WITH 1000;
CREATE SEQUENCE seq_role_id START WITH 1000;
CREATE SEQUENCE seq_user_role START WITH 1000;
CREATE SEQUENCE seq_user_menu START WITH 1000;
CREATE SEQUENCE seq_user_resource START WITH 1000;
CREATE SEQUENCE seq_role_menu START WITH 1000;
CREATE SEQUENCE seq_role_resource START WITH 1000;
CREATE SEQUENCE seq_service_resource START WITH 1000;
CREATE SEQUENCE seq_data_dictionary START WITH 1000;
CREATE SEQUENCE seq_grid_setting START WITH 1000;
CREATE SEQUENCE seq_login_history START WITH 1000;
CREATE SEQUENCE seq_user_access_resource_log START WITH 1000;

-- dbms_session.set_identifier marks the connection with the user and address it works for
-- (ConnectionIdentityAspect); it is kept as the session's application_name, which
-- current_setting('application_name') and pg_stat_activity show. It answers the value set.
CREATE SCHEMA dbms_session;
CREATE FUNCTION dbms_session.set_identifier(client_id TEXT) RETURNS TEXT LANGUAGE SQL
	AS 'SELECT set_config(''application_name'', client_id, false)';
