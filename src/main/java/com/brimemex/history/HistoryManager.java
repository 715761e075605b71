/*
 * Keeps one process-wide navigation history as a linked list of HistoryBase nodes, plus a cursor
 * (Pointer) that marks the current position, so screens can record visits and then step back and
 * forth through them. saveHistory routes each piece by its numeric type to a type-specific save
 * overload. That overload checks for repeats around the cursor, throwing RepeatedEntryException,
 * and may move or drop nodes before it hands off to the private save, which appends the piece and
 * repositions the cursor. Callers can set the SaveOnHistoryBack and saveOnHistoryBakOfOnPause
 * flags before a save; that save clears them and they change where the cursor lands. The list can
 * be written to, reloaded from or flushed from a database per user, and entries tied to a
 * guideline or tool path can be pruned.
 */
package com.brimemex.history;

import android.content.Context;

import com.brimemex.DataBase.history.HistoryDatabaseHandler;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.exception.FullListException;
import com.brimemex.history.exception.LastElementReachedException;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.FolderViewHistoryPiece;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.GetMoreGLHistoryPiece;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.utils.io.LogCatManager;

/**
 * Instances come only from getInstance, since both constructors are private.
 */
public class HistoryManager {
	private Context context;
	private static HistoryManager instance;
	private HistoryList list;
	/**
	 * Cursor into the list; it can become null (piece.Next of a last node, or after an
	 * InfoViewTurn removal), and saveHistory and resetPointer restore it to list.Tail.
	 */
	private HistoryBase Pointer;
	
	private boolean multilingual;
	/**
	 * Nothing in this class assigns it, so it stays true and every removeDuplicate branch guarded
	 * by it runs.
	 */
	private boolean WithoutInstance = true;
	/**
	 * Set by saving a type-109 piece and consumed by the next private save that finds the cursor
	 * inside the list.
	 */
	private boolean InfoViewTurn;
	private boolean SaveOnHistoryBack;
	
	/**
	 * When true, the private save leaves the cursor where it is; it is cleared after every private
	 * save.
	 */
	private boolean saveOnHistoryBakOfOnPause;
	
	private HistoryManager(Context ctx, boolean multilingual) {
		context = ctx;
		this.multilingual = multilingual;
		list = new HistoryList();
		Pointer = list.Head;
	}
	
	private HistoryManager(Context ctx){
		context=ctx;
		multilingual = false;
		list = new HistoryList();
		Pointer = list.Head;
	}
	
	/**
	 * The first call creates the instance and later calls return it, ignoring their ctx and
	 * multilingual; the one-argument overload creates it with multilingual false.
	 */
	public static HistoryManager getInstance(Context ctx,boolean multilingual)
	{
		if(instance == null)
			instance = new HistoryManager(ctx, multilingual);
		return instance;
	}
	
	public static HistoryManager getInstance(Context ctx){
		if(instance==null){
			instance=new HistoryManager(ctx);
		}
		return instance;
	}

	/**
	 * Has three branches by cursor position: empty list, cursor strictly between Head and Tail, or
	 * cursor on Head or Tail. Each branch appends, and when add throws FullListException it
	 * removes the last entry and retries once.
	 */
	private void save(HistoryBase piece){
		
		if(list.getSize() < 1){
			try {
				list.add(piece);
			} catch (FullListException e) {
				try {
					list.removeLast();
					list.add(piece);
				} catch (Exception e2) {
					LogCatManager.printLog(e2);
				}
				LogCatManager.printLog(e);
			}
		}
		else if(list.Tail != Pointer && list.Head != Pointer ){
			// the pointer sits somewhere inside the list: bring it to the end before appending
			if(WithoutInstance){
				if(!list.isLast(Pointer)){
					// A cursor on a type-103 or type-104 node is not moved; it jumps to the node
					// before Tail. Any other inner cursor node is moved to the end before
					// duplicates are removed.
					if(Pointer.getType()==103 || Pointer.getType()==104){
						Pointer = list.Tail.Previous;
					} else {
						list.moveToEnd(Pointer);
					}
				}
				list.removeDuplicate(piece);
			}
			else{
				
				// Right after a type-109 save, a type-109 cursor node is removed and the cursor
				// nulled instead of copied, and the flag is consumed so this happens once.
				if(InfoViewTurn ){
					if(Pointer.getType() == 109){
						list.remove(Pointer);
						Pointer=null;
					}
					
					InfoViewTurn = false;
				}
				else{
					if(!list.isLast(Pointer))
						list.copyToEnd(Pointer);
				}
			}
			try {
				list.add(piece);
			} catch (FullListException e) {
				try {
					list.removeLast();
					list.add(piece);
				} catch (Exception e1) {
					LogCatManager.printLog(e1);
				}
			}
		}else{
			try {

				if(WithoutInstance){
					list.removeDuplicate(piece);
				}
				list.add(piece);
			} catch (FullListException e) {
				try {
					list.removeLast();
					list.add(piece);
				} catch (Exception e2) {
					LogCatManager.printLog(e2);
				}
			}
		}
		// Normally the cursor goes to piece.Next, or to piece itself when SaveOnHistoryBack is
		// set. Both flags are reset afterwards whether or not they were used, so each applies to
		// one save only.
		if(!saveOnHistoryBakOfOnPause){
			Pointer = piece.Next;
			if(SaveOnHistoryBack) 
				Pointer = piece;
		}
		
		saveOnHistoryBakOfOnPause=false;
		SaveOnHistoryBack=false;
		
	}

	/**
	 * The casts pick the overload, so a piece whose getType disagrees with its class fails with
	 * ClassCastException. Types 101, 102 and unlisted types skip all repeat checks. Type 100
	 * forces the cursor to Tail only when its overload does not throw.
	 */
	public void saveHistory(HistoryBase piece) throws RepeatedEntryException{
		
		if(Pointer==null) Pointer = list.Tail;
		
		switch (piece.getType()) {
		case 100:
			save((HomeScreenHistoryPiece)piece);
			Pointer = list.Tail;
			break;
		case 101:
		case 102:
			save(piece);
			break;
		case 103:
		case 104:
		case 140:
			save((SearchHistoryPiece)piece);
			break;
		case 137:
			save((ProductPageHistoryPiece)piece);
			break;
		case 109:
		case 110:
		case 111:
		case 113:
		case 114:
		case 119:
		case 120:
		case 121:
		case 129:
		case 132:
		case 133:
		case 134:
		case 135:
		case 136:
		case 147:
			save((InfoviewHistoryPiece)piece);
			break;
		case 106:
		case 108:
			save((NotesBookmarksHistoryPiece)piece);
			break;
		case 124:
		case 125:
			save((ContentViewHistoryPiece)piece);
			break;
		case 139:
			save((GetMoreGLHistoryPiece)piece);
			break;	

		default:
			save(piece);
			break;
		}
	}
	
	/**
	 * Pieces without a news id are dropped silently. With the cursor on a type-123 node, a repeat
	 * is an equal id on the node before it. Otherwise a repeat is an equal id on the cursor
	 * itself. In that case the cursor is moved first: the node is copied to the end if a non-136
	 * node lies between cursor and Tail, otherwise goToEnd.
	 */
	public void saveNewsToolContent(InfoviewHistoryPiece piece) throws RepeatedEntryException{
		NewsContentHistoryData newDataNode =  piece.getDataNode();
		
		//entries without a news id are not saved in history
		if(newDataNode.getNewsId() == null)
		{
			return;
		}
		
		if(Pointer.getType() == 123 && Pointer.Previous.getType() == piece.getType()){
			NewsContentHistoryData previousDataNode = ((InfoviewHistoryPiece)Pointer.Previous).getDataNode();
			
			if(previousDataNode.getNewsId() != null && previousDataNode.getNewsId().equals(newDataNode.getNewsId())){
				throw new RepeatedEntryException();
			}
		} else {
			if( Pointer.getType() == piece.getType() ){
			
				NewsContentHistoryData dataNode = ( (InfoviewHistoryPiece)Pointer).getDataNode();
				if(dataNode.getNewsId().equals(newDataNode.getNewsId())){
					
					//se temos mais algum item da history na coisa coloca como ultimo com copytoEnd
					if(viewExistsOtherThanViewBeforeTail(136))
						Pointer = list.copyToEnd(Pointer);
					else
						goToEnd();
					
					throw new RepeatedEntryException();
				}
			}
		}
		save((HistoryBase)piece);
	}
	
	/**
	 * Steps forward off a same-type cursor, removes duplicates, and steps back off a type-123
	 * node. It rejects the piece only when the cursor is then last and of the same type, leaving
	 * the cursor on Tail. The folder and GetMoreGL overloads follow the same steps.
	 */
	public void save(HomeScreenHistoryPiece piece) throws RepeatedEntryException{
		
		if(WithoutInstance){
			if(Pointer.getType() == piece.getType())
				Pointer = Pointer.Next;
			list.removeDuplicate(piece);
		}

		
		if(Pointer.getType()==123){
			Pointer=Pointer.Previous;
		}
		
		if(list.isLast(Pointer)){
			if(Pointer.getType()==piece.getType()){
				Pointer = list.Tail;
				throw new RepeatedEntryException(piece.toString());
			}
		}
		save((HistoryBase)piece);		
	}
	
	public void save(FolderViewHistoryPiece piece) throws RepeatedEntryException{
		
		if(WithoutInstance){
			if(Pointer.getType() == piece.getType())
				Pointer = Pointer.Next;
			list.removeDuplicate(piece);
		}

		if(Pointer.getType()==123){
			Pointer=Pointer.Previous;
		}
		
		if(list.isLast(Pointer)){
			if(Pointer.getType()==piece.getType()){
				Pointer = list.Tail;
				throw new RepeatedEntryException(piece.toString());
			}
		}
		save((HistoryBase)piece);
	}
	
	public void save(GetMoreGLHistoryPiece piece) throws RepeatedEntryException{
		if(WithoutInstance){
			if(Pointer.getType() == piece.getType())
				Pointer = Pointer.Next;
			list.removeDuplicate(piece);
		}
		
		if(Pointer.getType()==123){
			Pointer=Pointer.Previous;
		}
		
		if(list.isLast(Pointer)){
			if(Pointer.getType()==piece.getType()){
				Pointer = list.Tail;
				throw new RepeatedEntryException(piece.toString());
			}
		}
		save((HistoryBase)piece);
	}
	
	/**
	 * Replaces instead of rejecting: when the cursor is last and of the same type, that node is
	 * removed and the new piece saved, so repeated searches never throw.
	 */
	public void save(SearchHistoryPiece piece) throws RepeatedEntryException{
		if(Pointer.getType()==123){
			Pointer=Pointer.Previous;
		}
		
		if(list.isLast(Pointer)){
			if(Pointer.getType()==piece.getType()){
				list.remove(Pointer);
				save((HistoryBase)piece);
				return;
			}
		}
		list.removeDuplicate(piece);
		save((HistoryBase)piece);
	}
	
	/**
	 * Rejects only when piece.equals(Pointer) holds, as defined by the piece class, after stepping
	 * back off a type-123 node.
	 */
	public void save(ProductPageHistoryPiece piece)throws RepeatedEntryException{
		if(Pointer.getType() == 123)
			Pointer = Pointer.Previous;
		
		if(piece.equals(Pointer))
			throw new RepeatedEntryException(piece.toString());

		save((HistoryBase)piece);
	}
	
	/**
	 * When the cursor already has this type, it only updates that node's tab type and moves the
	 * cursor to Tail, adding no node.
	 */
	public void save(NotesBookmarksHistoryPiece piece)throws RepeatedEntryException{
		
		if(WithoutInstance)
			list.removeDuplicateExciptPointer(piece, Pointer);

		if(Pointer.getType() == 123)
			Pointer = Pointer.Previous;
		
		if(Pointer.getType() == piece.getType()){
			((NotesBookmarksHistoryPiece)Pointer).setTabType(piece.getTabType());
			Pointer = list.Tail;
		}
		else
			save((HistoryBase)piece);
	}
	
	/**
	 * Pieces without an HTML page are ignored. A repeat needs both the same page and the same PDF
	 * visibility; for example, a cursor on a.html with PDF hidden and a new a.html with PDF shown
	 * is saved, not rejected. Cursor handling on repeat mirrors saveNewsToolContent, using types
	 * 124 and 125.
	 */
	public void save(ContentViewHistoryPiece piece)throws RepeatedEntryException{
		
		if(piece.getHtmlPage() == null){
			return;
		}
		
		if(Pointer.getType() == 123 && Pointer.Previous.getType() == piece.getType()){
			
			ContentViewHistoryPiece previousDataNode = (ContentViewHistoryPiece)Pointer.Previous;
			
			if(previousDataNode.getHtmlPage() != null && previousDataNode.getHtmlPage().equals(piece.getHtmlPage()) && previousDataNode.isPdfVisible() == piece.isPdfVisible()){
				throw new RepeatedEntryException();
			}
		} else {
			if( Pointer.getType() == piece.getType() ){
				ContentViewHistoryPiece dataNode = (ContentViewHistoryPiece)Pointer;
				if(dataNode.getHtmlPage().equals(piece.getHtmlPage()) && dataNode.isPdfVisible() == piece.isPdfVisible()){
					
					//se temos mais algum item da history na coisa coloca como ultimo com copytoEnd
					if(viewExistsOtherThanContentViewBeforeTail())
						Pointer = list.copyToEnd(Pointer);
					else
						goToEnd();
					
					throw new RepeatedEntryException();
				}
			}
		}
		save((HistoryBase)piece);
	}
	
	/**
	 * Type 136 goes to saveNewsToolContent. After stepping back off a type-123 cursor, a same-type
	 * cursor means a repeat. Type 121 is the exception: it counts as a repeat only with an equal
	 * non-null numTree. Either way the cursor lands on Tail.
	 */
	public void save(InfoviewHistoryPiece piece)throws RepeatedEntryException{
		
		if(piece.getType()==109){
			InfoViewTurn=true;
		}else if(piece.getType() == 136){
			saveNewsToolContent(piece);
			return;
		}
		if(Pointer.getType()==123){
			Pointer=Pointer.Previous;
			
			if(Pointer.getType() == piece.getType()){
				
				if(piece.getType() == 121)
				{
					InfoviewHistoryPiece pointerPiece = (InfoviewHistoryPiece)Pointer;
					if(pointerPiece.getNumTree() != null && pointerPiece.getNumTree().equals(piece.getNumTree())){
						Pointer=list.Tail;
						throw new RepeatedEntryException(piece.toString());
					}
				}
				else
				{
					Pointer=list.Tail;
					throw new RepeatedEntryException(piece.toString());
				}
				
				
			}
		}
		// Type 121 keeps duplicates and its cursor; every other type drops duplicates and parks
		// the cursor on Tail.
		if(piece.getType() != 121){
			list.removeDuplicate(piece);
			Pointer=list.Tail;
		}
		
		if(piece.getType() == 135){
			
			// Pointer is list.Tail here, so a 135 equal to Tail takes over its references via
			// copyRef, and the cursor moves past it without appending.
			if(piece.equals(Pointer)){
				piece.copyRef(Pointer);
				Pointer = piece;
				Pointer = Pointer.Next;
			}
			else
				save((HistoryBase)piece);
		}
			
		else
			save((HistoryBase)piece);
	}
	
	public void setSaveOnHistoryBack(boolean SaveOnHistoryBack){
		this.SaveOnHistoryBack=SaveOnHistoryBack;
	}
	
	public void setSaveOnHistoryBakOfOnPause(boolean saveOnHistoryBakOfOnPause){
		this.saveOnHistoryBakOfOnPause=saveOnHistoryBakOfOnPause;
	}
	
	/**
	 * Writes the chain starting after Head; this overload always opens the handler with
	 * multilingual false.
	 */
	public void saveHistoryInDatabase() throws EmptyHistoryException{
		
		HistoryDatabaseHandler dbHandler = new HistoryDatabaseHandler(context, false);
		
		if(list.Head.Next == null)
			throw new EmptyHistoryException();
		
		dbHandler.saveHistory(list.Head.Next);
		
	}
	
	public void saveHistoryInDatabase(String User) throws EmptyHistoryException{
		
		HistoryDatabaseHandler dbHandler = new HistoryDatabaseHandler(context, multilingual);
		
		if(list.Head.Next == null)
			throw new EmptyHistoryException();
		
		dbHandler.saveHistory(list.Head.Next, multilingual, User);
	}
	

	/**
	 * getHistory calls back into this manager; a RepeatedEntryException escaping it is only
	 * logged. Unlike the user overload, the current list is not cleared first.
	 */
	public void loadHistory() {
		HistoryDatabaseHandler dbHandler = new HistoryDatabaseHandler(context, false);		
		try {
			dbHandler.getHistory(this);
		} catch (RepeatedEntryException e) {
			LogCatManager.printLog(e);
		}
		
	}
	
	/**
	 * Resets the cursor to Head and clears the list before the handler refills it.
	 */
	public void loadHistory(String User){
		HistoryDatabaseHandler dbHandler = new HistoryDatabaseHandler(context, multilingual);
		
		try {
			Pointer=list.Head;
			clear();
			dbHandler.getHistory(this, multilingual, User);	
		} catch (RepeatedEntryException e) {
			LogCatManager.printLog(e);
		}
	}
	
	/**
	 * Walks backward from Tail until null or a type-122 node, taking Previous before removing a
	 * node so the walk continues. For example, with tail-end nodes 124(g1), 101(g1), 124(g2) and
	 * guidelineID g1, the result is 2.
	 */
	public int removeGlHistory(String guidelineID){
		int counter = 0;
		HistoryBase toExclude = list.Tail;
		
		while(toExclude != null && toExclude.getType() != 122){
			
			// Type 125 content views count only while tool authentication is enabled.
			if(toExclude.getType() == 124 ||
					(TocViewBehaviour.getInstance().isEnableToolAuthentication() && toExclude.getType() == 125) )
			{
				ContentViewHistoryPiece contentViewHisPiece = (ContentViewHistoryPiece)toExclude;
				if(contentViewHisPiece.getGuidelineId().equals(guidelineID))
				{
					toExclude = toExclude.Previous;
					list.remove(contentViewHisPiece);
					counter ++;
					continue;
				}
			}
			else if(toExclude.getType() == 101 || toExclude.getType() == 102){
				
				TocHistoryPiece tocHis = (TocHistoryPiece)toExclude.getDataNode();
				if(tocHis.id != null && tocHis.id.equals(guidelineID)){
					HistoryBase tocPiece = toExclude;
					toExclude = toExclude.Previous;
					list.remove(tocPiece);
					counter ++;
					continue;
				}
			}
			else if(toExclude.getType() == 142 )
			{
				FolderViewPageHistoryDataNode dataNode = (FolderViewPageHistoryDataNode)toExclude.getDataNode();
				// Calling equals on guidelineID tolerates a null id in the node, but guidelineID
				// itself must not be null.
				if(guidelineID.equals(dataNode.getGuidelineId())){
					HistoryBase folderPiece = toExclude;
					toExclude = toExclude.Previous;
					list.remove(folderPiece);
					counter ++;
					continue;
				}
			}
			else if(toExclude.getType() == 158)
			{
				LandingPageHistoryDataNode dataNode = (LandingPageHistoryDataNode)toExclude.getDataNode();
				if(dataNode.getGuidelineId().equals(guidelineID)){
					HistoryBase landingPiece = toExclude;
					toExclude = toExclude.Previous;
					list.remove(landingPiece);
					counter ++;
					continue;
				}
			}
			
			toExclude = toExclude.Previous;
		}
		
		return counter;
	}
	
	/**
	 * Same backward walk as removeGlHistory, matching only content views whose HTML page equals
	 * ToolPath; returns how many were removed.
	 */
	public int removeToolHistory(String ToolPath){
		int counter = 0;
		HistoryBase toExclude = list.Tail;
		
		while(toExclude != null && toExclude.getType() != 122){
			if(toExclude.getType() == 124 ||
					(TocViewBehaviour.getInstance().isEnableToolAuthentication() && toExclude.getType() == 125) )
			{
				ContentViewHistoryPiece contentViewHisPiece = (ContentViewHistoryPiece)toExclude;
				if(contentViewHisPiece.getHtmlPage().equals(ToolPath))
				{
					toExclude = toExclude.Previous;
					list.remove( contentViewHisPiece);
					counter ++;	
					continue;
				}
			}
			
			toExclude = toExclude.Previous;
		}
		
		return counter;
	}
	
	/**
	 * Empties the stored history, then the list, and leaves a new empty list with the cursor on
	 * its Head.
	 */
	public void flush(){
		HistoryDatabaseHandler dbHandler = new HistoryDatabaseHandler(context, multilingual);
		dbHandler.flush();
		clear();
		
		list = new HistoryList();
		Pointer = list.Head;
	}
	
	public void flush(String User){
		HistoryDatabaseHandler dbHandler = new HistoryDatabaseHandler(context, multilingual);
		dbHandler.flush(User);
		list = new HistoryList();
		clear();
		Pointer = list.Head;
	}

	
	/**
	 * Leaves the cursor untouched, so callers reposition it themselves.
	 */
	public void clear(){
		list.clearList();
	}
	
	private void resetPointer()
	{
		if(Pointer==null) Pointer = list.Tail;
	}
	
	
	/**
	 * Throws EmptyHistoryException on a type-122 cursor and FirstElementReachedException at the
	 * first entry; otherwise steps back and returns the new cursor.
	 */
	public HistoryBase previous() throws FirstElementReachedException, EmptyHistoryException{	

		resetPointer();
		if(Pointer.getType() == 122)
			throw new EmptyHistoryException();
		
		if(list.isFirst(Pointer))
			throw new FirstElementReachedException();
		
		Pointer=Pointer.Previous;
		return Pointer;
	}
	
	/**
	 * Refuses to step onto or past Tail, throwing LastElementReachedException both when the cursor
	 * is Tail and when isLast holds.
	 */
	public HistoryBase next() throws LastElementReachedException, EmptyHistoryException{
		resetPointer();
		if(Pointer.getType() == 122)
			throw new EmptyHistoryException();
		
		if(list.Tail == Pointer)
			throw new LastElementReachedException();
		
		if(list.isLast(Pointer))
			throw new LastElementReachedException();
		
		Pointer=Pointer.Next;
		return Pointer;
	}
	
	public boolean hasPrevious(){
		resetPointer();
		return  !(list.isFirst(Pointer));
	}
	
	public boolean hasNext(){
		
		resetPointer();
		return !(list.isLast(Pointer));
		
	}
	
	/**
	 * Lands on the node before Tail, not on Tail, so the cursor sits on the newest entry.
	 */
	public void goToEnd(){
		Pointer = list.Tail.Previous;
	}
	
	/**
	 * Scans only nodes strictly between the cursor and Tail and returns true at the first type
	 * other than 124 or 125; it returns false at once when the cursor is directly before Tail.
	 */
	public boolean viewExistsOtherThanContentViewBeforeTail(){
		
		HistoryBase existsDifferentTypeView = Pointer;

		while(existsDifferentTypeView.Next != list.Tail)
		{
			existsDifferentTypeView = existsDifferentTypeView.Next;
			if(existsDifferentTypeView.getType() != 124 && existsDifferentTypeView.getType() != 125){
				
				return true;
			}

		}
		
		return false;
	}
	
	/**
	 * For example, with cursor → 136 → 101 → Tail and viewType 136, the scan reaches 101 and
	 * returns true.
	 */
	public boolean viewExistsOtherThanViewBeforeTail(int viewType){
		
		HistoryBase existsDifferentTypeView = Pointer;
		
		while(existsDifferentTypeView.Next != list.Tail)
		{
			existsDifferentTypeView = existsDifferentTypeView.Next;
			if(existsDifferentTypeView.getType() != viewType){
				
				return true;
			}
			
		}
		
		return false;
	}
	
	public boolean isSaveOnHistoryBakOfOnPause(){
		return saveOnHistoryBakOfOnPause;
	}
	
	public boolean isSaveOnHistoryBack(){
		return SaveOnHistoryBack;
	}
}
