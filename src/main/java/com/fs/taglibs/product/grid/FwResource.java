/*
 * Loads the META-INF/datagrid resource bundle once, at class initialisation.
 */
package com.fs.taglibs.product.grid;

import java.util.ResourceBundle;

public class FwResource {

	public static final ResourceBundle DATAGRID = ResourceBundle
			.getBundle("META-INF/datagrid");
}
