package com.raltenex.as.col.dao.model.match;

import java.io.Serializable;

public class StatsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
