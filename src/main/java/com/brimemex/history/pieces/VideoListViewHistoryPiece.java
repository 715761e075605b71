package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * Entry of the video list (type 141).
 */
public class VideoListViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	public VideoListViewHistoryPiece(int type) {
		super(type);
	}
}
