/*
 * Adds no behaviour of its own: both constructors pass their arguments straight to CACrtCertTool.
 */
package com.security.bssp.ext;

import com.security.bssp.ex.SecurityException;

public class CACrtCertToolExt extends CACrtCertTool{
	public CACrtCertToolExt(String crt_path,String pri_path,String pri_pass) throws SecurityException, SecurityException{
		super(crt_path,pri_path,pri_pass);
	}

	public CACrtCertToolExt(String crt_path) throws SecurityException {
		super(crt_path);
	}
}
