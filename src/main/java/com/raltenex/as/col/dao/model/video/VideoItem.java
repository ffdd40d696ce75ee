package com.raltenex.as.col.dao.model.video;

import java.io.Serializable;

public class VideoItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
