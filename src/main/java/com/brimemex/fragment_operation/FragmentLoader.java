/*
 * Builds a TocFragment from the id, TOC type, workspace and active item tree stored in a TOC
 * history piece.
 */
package com.brimemex.fragment_operation;

import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.toc.TocFragment;

public class FragmentLoader {

    public static TocFragment getTocFragment(TocHistoryPiece historyPiece) {
        return TocFragment.newInstance(historyPiece.id, historyPiece.tocType, historyPiece.workspace, historyPiece.activeItemNumTree);
    }
}
