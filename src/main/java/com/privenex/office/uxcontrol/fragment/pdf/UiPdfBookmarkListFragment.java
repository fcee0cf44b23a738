/*
 * Shows the open PDF's bookmark outline as an expandable tree in a list, and jumps to a bookmark
 * when its row is tapped. The adapter builds the whole tree once from the core engine by asking
 * for the bookmarks under each node, depth first. It keeps the tree in a static list that outlives
 * fragment instances, so expansion state persists until the adapter sees a different context. Only
 * visible rows live in showingList: expanding splices a node's children in after it, and folding
 * removes them and all their open descendants.
 */
package com.privenex.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.util.Utils;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

import java.util.LinkedList;

public class UiPdfBookmarkListFragment extends UiCommonBaseFragment
{
	/**
	 * Rows currently shown, in display order; static, so every adapter instance shares the same
	 * tree and expansion state.
	 */
	private static LinkedList<PdfBookmarkListAdapter.TreeListViewItem> showingList;
	/**
	 * Context of the most recently built adapter; it is compared to decide whether to rebuild the
	 * tree, and getView inflates rows with it.
	 */
	private static Context context;
	ListView bookmarkListView;
	

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) 
	{
		View newFrame = inflater.inflate( R.layout.pdf_bookmark_list_fragment, container, false );
		EV.PDF_BOOKMARK_LIST_ITEM[] bookmarkList = CoCoreFunctionInterface.getInstance().getPdfBookmarkList( 0 ); // document의 bookmark object 가져옴
		// An empty outline shows the placeholder layout, but the list still gets an adapter, which
		// then has no rows.
		if( bookmarkList.length <= 0 )
			newFrame.findViewById( R.id.no_bookmark_layout ).setVisibility( View.VISIBLE );
		bookmarkListView = (ListView)newFrame.findViewById( R.id.pdfBookMarkListView );
		// The navigation controller's activity is the context that the constructor compares
		// against the static one.
		PdfBookmarkListAdapter adapter = new PdfBookmarkListAdapter( UiNavigationController.getInstance().getActivity() );
		bookmarkListView.setAdapter( adapter );
		bookmarkListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override public void onItemClick( final AdapterView<?> parent, View view, int position, long id )
			{
				PdfBookmarkListAdapter adapter = (PdfBookmarkListAdapter)bookmarkListView.getAdapter();
				// The position indexes into showingList, so it matches the rows as currently
				// expanded or folded.
				EV.PDF_BOOKMARK_LIST_ITEM bookmark = ( (PdfBookmarkListAdapter.TreeListViewItem)adapter.getItem( position ) ).getItem();
				CoCoreFunctionInterface.getInstance().gotoPdfBookmark( bookmark.item );
				// isShowAsActivityOnPhoneUI returns true here, so in practice the phone UI type
				// alone decides whether the navigation view closes after the jump.
				if( isShowAsActivityOnPhoneUI() && RibbonProvider.isUiTypePhone() )
					UiNavigationController.getInstance().dismiss();
			}
		});
		return newFrame;
	}

	@Override
	public String getTitleString( Activity activity ) 
	{
		return ( activity.getString( R.string.string_word_contextmenu_insert_bookmark) );
	}


	@Override
	public boolean doNotAddScrollView()
	{
		return true;
	}


	@Override
	protected int getPopupFragmentWidthFromChild() 
	{
		return -1;
	}


	@Override
	public boolean isEnable( RibbonCommandEvent event ) 
	{
		return true;
	}
	
	
	
	@Override
	protected boolean isShowAsActivityOnPhoneUI() 
	{
		return true;
	}



	public class PdfBookmarkListAdapter extends BaseAdapter
	{
		public class TreeListViewItem
		{
			/**
			 * Engine handle for this bookmark; addChildren passes it to fetch the children, and
			 * the click handler passes it to gotoPdfBookmark.
			 */
			EV.PDF_BOOKMARK_LIST_ITEM item;
			private LinkedList<TreeListViewItem> children;
			/**
			 * Indent level: 0 for roots, and each addChild sets the child to its parent's depth
			 * plus one.
			 */
			private int depth;
			private boolean isExpanded;
			
			public TreeListViewItem( EV.PDF_BOOKMARK_LIST_ITEM item )
			{
				this.item = item;
				children = children;
				if( children == null )
					children = new LinkedList<>();
			}
			
			public EV.PDF_BOOKMARK_LIST_ITEM getItem()
			{
				return this.item;
			}
			
			public boolean hasChild()
			{
				return ( children.size() != 0 )? true : false;
			}
			
			public boolean isExpanded()
			{
				return isExpanded;
			}
			
			public LinkedList<TreeListViewItem> getChildrenList()
			{
				return children;
			}
			
			public int getDepth()
			{
				return depth;
			}
			
			public void setIsExpanded( boolean isExpand )
			{
				this.isExpanded = isExpand;
			}
			
			public void setDepth( int depth )
			{
				this.depth = depth;
			}
			
			public void addChild( TreeListViewItem item )
			{
				children.add( item );
				// Depth is set when the child is attached, before its own children are fetched, so
				// deeper levels get the right value.
				item.setDepth( this.depth + 1 );
			}		
		}
		
		public PdfBookmarkListAdapter( Context cont )
		{
			// Roots come from getPdfBookmarkList(0), and each root's subtree is then filled in by
			// addChildren.
			if( showingList == null || context != cont ) // 최초 실행, 혹은 다른 문서에서 실행
			{
				showingList = new LinkedList<TreeListViewItem>();
				EV.PDF_BOOKMARK_LIST_ITEM[] list = CoCoreFunctionInterface.getInstance().getPdfBookmarkList( 0 ); // document의 bookmark object 가져옴
				for( int i=0; i<list.length; i++ )
				{
					showingList.add( new TreeListViewItem( list[i] ) );
				}
				for( TreeListViewItem rootItem : showingList)
				{
					addChildren( rootItem );
				}
			}
			context = cont;
		}
		
		private void addChildren( TreeListViewItem item )
		{
			// Adds every direct child first and then recurses into each one; recursion stops at
			// nodes whose query returns an empty array.
			EV.PDF_BOOKMARK_LIST_ITEM[] bookmarkList = CoCoreFunctionInterface.getInstance().getPdfBookmarkList( item.getItem().item );
			for( int i=0; i<bookmarkList.length; i++ )
			{
				item.addChild( new TreeListViewItem( bookmarkList[i] ) );
			}
			for( TreeListViewItem bookmark: item.getChildrenList() )
				addChildren( bookmark );
		}
		
		/**
		 * Inserts only the direct children, right after the parent; for example, a parent at index
		 * 2 with 3 children puts them at 3 to 5 and shifts the old index 3 to 6.
		 */
		public void expandItem( TreeListViewItem item )
		{
			item.setIsExpanded( true );
			int indexToInsert = showingList.indexOf( item );
			showingList.addAll( indexToInsert+1, item.getChildrenList() );
		}
		
		/**
		 * Open descendants are folded first so their rows leave showingList, and their flags are
		 * cleared so a later expand shows them closed.
		 */
		public void foldItem( TreeListViewItem item )
		{
			item.setIsExpanded( false );
			int indexToFold = showingList.indexOf( item );
			for( TreeListViewItem listItem : item.getChildrenList() )
			{
				if( listItem.isExpanded() )
					foldItem( listItem );
			}
			showingList.removeAll( item.getChildrenList() );
		}

		@Override
		public int getCount()
		{
			return showingList.size();
		}

		@Override
		public Object getItem( int position )
		{
			return showingList.get( position );
		}

		@Override
		public long getItemId( int position )
		{
			// The id comes from the node object, not its position, so it stays with the item when
			// rows shift.
			return showingList.get( position ).hashCode();
		}

		@Override
		public View getView( final int position, View convertView, ViewGroup parent )
		{
			if( convertView == null )
				convertView = LayoutInflater.from( context ).inflate( R.layout.pdf_bookmark_list_item, parent, false );

			ImageView expandHandle = (ImageView)convertView.findViewById( R.id.treeItemExpandHandle );
			TextView txt = (TextView)convertView.findViewById( R.id.treeItemString );
			final TreeListViewItem item = (TreeListViewItem)getItem( position );
			txt.setText( item.getItem().szTitle );
			if( item.hasChild() )
			{
				expandHandle.setVisibility( View.VISIBLE );
				if( item.isExpanded() )	expandHandle.setImageResource( R.drawable.p7_pn_ico_tree_minus );
				else expandHandle.setImageResource( R.drawable.p7_pn_ico_tree_plus );
			}
			else
			{
				// INVISIBLE rather than GONE keeps the handle's space, so titles at the same depth
				// line up.
				expandHandle.setVisibility( View.INVISIBLE );
			}
			expandHandle.setOnClickListener( new View.OnClickListener() 
			{
				@Override
				public void onClick( View v ) 
				{
					// position is captured when the row is bound; notifyDataSetChanged below
					// rebinds every row, so the captured position stays current.
					TreeListViewItem itemClicked =  (TreeListViewItem)getItem( position );
					if( itemClicked.isExpanded() )
						foldItem( itemClicked );
					else
						expandItem( itemClicked );
					notifyDataSetChanged();
				}
			});
			// Indent is 28dp per level, converted to pixels; a depth-2 row gets twice the
			// converted 28dp as left padding, and a root row gets none.
			float pixel = 28.0F;
			int leftPaddingInPixels = Utils.dipToPixel( context, pixel );
			convertView.setPadding(  ( leftPaddingInPixels * item.getDepth() ), 0, 0,0  );
			return convertView;
		}
	}
}
