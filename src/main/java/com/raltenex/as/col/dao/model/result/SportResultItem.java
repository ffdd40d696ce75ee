/*
 * Declares nothing but its fixed serialVersionUID, so an instance carries no state of its own.
 */
package com.raltenex.as.col.dao.model.result;

import java.io.Serializable;

public class SportResultItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
