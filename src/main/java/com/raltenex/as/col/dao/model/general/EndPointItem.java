/*
 * Class with no fields or methods; instances carry no data.
 */
package com.raltenex.as.col.dao.model.general;

public class EndPointItem {
}
