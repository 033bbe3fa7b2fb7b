/*
 * Declares the server-side account operations the login module needs, from standard and
 * third-party login to binding, registration, password change and e-mail reset; each returns the
 * server's answer as a String and may throw EfunException.
 */
package com.pritalio.platform.login.comm.dao;

import com.pritalio.core.exception.EfunException;

/**
 * 存取Database、Server端之介面
 * 
 * 
 */
public interface IEfunLoginDao {

	public String pritalioLogin() throws EfunException;

	public String pritalioBind() throws EfunException;

	public String efunBindHintText() throws EfunException;

	public String efunChangePwd() throws EfunException;

	public String efunLogin() throws EfunException;

	public String efunRegister() throws EfunException;

	public String pritalioHadBind() throws EfunException;

	public String efunBindEmail() throws EfunException;

	public String efunForgetPwdByEmail() throws EfunException;

	public String efunThirdPlatLoginOrReg() throws EfunException;


}
