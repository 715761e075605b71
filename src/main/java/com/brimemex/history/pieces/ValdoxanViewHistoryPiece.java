package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * Entry of the product info view (type 145).
 */
public class ValdoxanViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	public ValdoxanViewHistoryPiece(int type) {
		super(type);
	}
}
