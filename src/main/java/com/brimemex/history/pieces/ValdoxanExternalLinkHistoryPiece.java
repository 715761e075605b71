package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * Entry of the external link view (type 165); its {@link ValdoxanExternalLinkHistoryDataNode} holds the address.
 */
public class ValdoxanExternalLinkHistoryPiece extends HistoryBase<ValdoxanExternalLinkHistoryDataNode> {

	public ValdoxanExternalLinkHistoryPiece(int type) {
		super(type);
	}
}
