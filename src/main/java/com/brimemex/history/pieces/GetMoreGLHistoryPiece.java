package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * Entry of the screen listing the guidelines available for download (type 139).
 */
public class GetMoreGLHistoryPiece extends HistoryBase<HistoryDataNode> {

	public GetMoreGLHistoryPiece() {
		super(139);
	}
}
