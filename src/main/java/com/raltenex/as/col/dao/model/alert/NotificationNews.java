/*
 * Serializable type with no fields or methods of its own.
 */
package com.raltenex.as.col.dao.model.alert;

import java.io.Serializable;

public class NotificationNews implements Serializable {
	private static final long serialVersionUID = 1L;
}
