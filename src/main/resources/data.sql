-- GAF seed. Passwords are stored as SHA-1 hex: admin/admin123, demo/demo123, alice/alice123,
-- bob/bob123, service/service123 (the service API user).

INSERT INTO t_location (entity_id, location_name) VALUES (1, 'Shanghai'), (2, 'Beijing'), (3, 'London');
INSERT INTO t_department (entity_id, department_name) VALUES (1, 'IT'), (2, 'Finance'), (3, 'Sales');

INSERT INTO t_user (entity_id, login_id, password, user_name, user_code, employee_code, email, country, department_id, location_id) VALUES
	(1, 'admin', 'f865b53623b121fd34ee5426c792e5c33af8c227', 'Administrator', 'U001', 'E001', 'admin@example.com', 'CN', 1, 1),
	(2, 'demo', 'cbdbe4936ce8be63184d9f2e13fc249234371b9a', 'Demo User', 'U002', 'E002', 'demo@example.com', 'CN', 2, 1),
	(3, 'alice', 'f0bd251b08338c230d420f33106faf13a12cace5', 'Alice', 'U003', 'E003', 'alice@example.com', 'CN', 3, 2),
	(4, 'bob', '0a42b6b9dcd569f990dcde40f4ff73c5a24eb904', 'Bob', 'U004', 'E004', 'bob@example.com', 'UK', 1, 3),
	(5, 'service', 'db5bf6dbf9d79f96bcfe0572b9e251c5e9a29985', 'Service API', 'U005', 'E005', NULL, 'CN', 1, 2);

INSERT INTO t_role (entity_id, role_name, role_code, location_id, department_id) VALUES
	(1, 'Administrator', 'ADMIN', 1, 1),
	(2, 'Viewer', 'VIEWER', 1, 2),
	(3, 'Auditor', 'AUDIT', 2, 3),
	(4, 'Operator', 'OPER', 2, 1),
	(5, 'Clerk', 'CLERK', 3, 2);

INSERT INTO t_user_role (entity_id, user_id, role_id) VALUES (1, 1, 1), (2, 2, 2), (3, 3, 3);

-- menus: 1 and 2 are first-level menus, their leaves carry the resources; 3 holds resources shown
-- in no menu; 9 holds the service API's resources
INSERT INTO t_resource_group (entity_id, resource_group_caption, resource_group_hint, parent_resource_group_id, is_leaf, display_order, default_menu_id, resource_type) VALUES
	(1, 'System Management', 'Users and roles', NULL, 0, 1, 11, 'MENU'),
	(11, 'Users', 'User administration', 1, 1, 2, NULL, 'MENU'),
	(12, 'Roles', 'Role administration', 1, 1, 3, NULL, 'MENU'),
	(2, 'Privileges', 'Privilege granting', NULL, 0, 4, 21, 'MENU'),
	(21, 'User Privileges', 'Grant menus and resources to users', 2, 1, 5, NULL, 'MENU'),
	(22, 'Role Privileges', 'Grant menus and resources to roles', 2, 1, 6, NULL, 'MENU'),
	(23, 'User Roles', 'Put users in roles', 2, 1, 7, NULL, 'MENU'),
	(3, 'Common', 'Resources outside the menus', NULL, 1, 8, NULL, 'ORPHAN'),
	(9, 'Service API', 'Resources of the service API', NULL, 1, 9, NULL, 'SERVICE');

INSERT INTO t_resource (entity_id, resource_name, resource_operation, default_resource, is_menu_resource, resource_group_id, resource_description_ui) VALUES
	(101, '/user/list', 'GET', 0, 1, 11, 'User list'),
	(102, '/user/load', 'GET', 1, 0, 11, 'Load users'),
	(103, '/user/create', 'POST', 0, 0, 11, 'Create user'),
	(104, '/user/read/*', 'POST', 0, 0, 11, 'Read user'),
	(105, '/user/update', 'POST', 0, 0, 11, 'Update user'),
	(106, '/user/delete/*', 'POST', 0, 0, 11, 'Delete user'),
	(107, '/user/password/admin', 'POST', 0, 0, 11, 'Reset a password'),
	(108, '/user/saveGridSetting', 'POST', 0, 0, 11, 'Save user grid setting'),
	(109, '/user/deleteGridSetting', 'GET', 0, 0, 11, 'Reset user grid setting'),
	(110, '/user/export2Csv', 'POST', 0, 0, 11, 'Export users'),
	(111, '/user/**', 'POST', 0, 0, 11, 'Any user action'),
	(121, '/role/list', 'GET', 0, 1, 12, 'Role list'),
	(122, '/role/load', 'GET', 1, 0, 12, 'Load roles'),
	(123, '/role/create', 'POST', 0, 0, 12, 'Create role'),
	(124, '/role/read/*', 'POST', 0, 0, 12, 'Read role'),
	(125, '/role/update', 'POST', 0, 0, 12, 'Update role'),
	(126, '/role/delete/*', 'POST', 0, 0, 12, 'Delete role'),
	(127, '/role/saveGridSetting', 'POST', 0, 0, 12, 'Save role grid setting'),
	(128, '/role/deleteGridSetting', 'GET', 0, 0, 12, 'Reset role grid setting'),
	(129, '/role/export2Csv', 'POST', 0, 0, 12, 'Export roles'),
	(211, '/privilege/user', 'GET', 0, 1, 21, 'User privileges'),
	(212, '/privilege/user/*', 'GET', 1, 0, 21, 'Privileges of a user'),
	(213, '/privilege/user', 'POST', 0, 0, 21, 'Save user privileges'),
	(221, '/privilege/role', 'GET', 0, 1, 22, 'Role privileges'),
	(222, '/privilege/role/*', 'GET', 1, 0, 22, 'Privileges of a role'),
	(223, '/privilege/role', 'POST', 0, 0, 22, 'Save role privileges'),
	(231, '/privilege/user-role', 'GET', 0, 1, 23, 'User roles'),
	(232, '/privilege/user-role/*', 'GET', 1, 0, 23, 'Users of a role'),
	(233, '/privilege/user-role', 'POST', 0, 0, 23, 'Save users of a role'),
	(301, '/datadictionary', 'GET', 0, 1, 3, 'Data dictionary'),
	(302, '/user/password', 'GET', 0, 0, 3, 'Change password page'),
	(303, '/user/password', 'POST', 0, 0, 3, 'Change own password');

-- service resources: /datadictionary may be called at any time (its forbidden period never
-- holds), /role/** never (its forbidden period always holds)
INSERT INTO t_resource (entity_id, resource_name, resource_operation, forbiden_access_start_time, forbiden_access_end_time, resource_group_id, resource_description_ui) VALUES
	(901, '/datadictionary', 'GET', 235959, 0, 9, 'Data dictionary service'),
	(902, '/role/**', 'GET', 0, 235959, 9, 'Role services (always forbidden)');

INSERT INTO t_service_resource (entity_id, service_user_id, ip, resource_id) VALUES
	(1, 5, '127.0.0.1', 901), (2, 5, '127.0.0.1', 902);

-- the Administrator role holds every menu and resource; Viewer the user list; Auditor user privileges
INSERT INTO t_role_menu (entity_id, role_id, menu_id) VALUES
	(1, 1, 1), (2, 1, 11), (3, 1, 12), (4, 1, 2), (5, 1, 21), (6, 1, 22), (7, 1, 23), (8, 1, 3),
	(9, 2, 1), (10, 2, 11), (11, 2, 3),
	(12, 3, 2), (13, 3, 21);
INSERT INTO t_role_resource (entity_id, role_id, resource_id)
	SELECT row_number() OVER (ORDER BY entity_id), 1, entity_id FROM t_resource WHERE resource_group_id <> 9;
INSERT INTO t_role_resource (entity_id, role_id, resource_id) VALUES
	(101, 2, 101), (102, 2, 102), (103, 2, 104), (104, 2, 301), (105, 2, 302), (106, 2, 303),
	(107, 3, 211), (108, 3, 212), (109, 3, 302), (110, 3, 303);

-- demo is also granted the role list directly
INSERT INTO t_user_menu (entity_id, user_id, menu_id) VALUES (1, 2, 12);
INSERT INTO t_user_resource (entity_id, user_id, resource_id) VALUES (1, 2, 121), (2, 2, 122);

INSERT INTO t_no_need_entitled_url (entity_id, resource_name, resource_operation) VALUES
	(1, '/index', 'GET'), (2, '/login', 'GET');

INSERT INTO t_data_dictionary (entity_id, category_name, key_item, value_item) VALUES
	(1, 'USER_STATUS', 'A', 'Active'), (2, 'USER_STATUS', 'I', 'Inactive'), (3, 'USER_STATUS', 'L', 'Locked');
