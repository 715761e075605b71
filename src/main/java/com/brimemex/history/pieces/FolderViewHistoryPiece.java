package com.brimemex.history.pieces;

import com.brimemex.history.HistoryBase;

/**
 * Entry of a home screen folder (type 142); the folder itself is held by a {@link FolderViewPageHistoryDataNode}.
 */
public class FolderViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	public FolderViewHistoryPiece() {
		super(142);
	}
}
