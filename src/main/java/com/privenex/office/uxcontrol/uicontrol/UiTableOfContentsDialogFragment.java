/*
 * Shows a PDF's bookmark tree in a dialog and lets the user jump to a bookmark or open a link from
 * it. onCreate takes the surface view from the arguments. onCreateView inflates the layout and,
 * when the engine reports no bookmarks under item 0, swaps the tree for a "no contents" message.
 * onActivityCreated reads the top two bookmark levels from the engine, flattens them depth-first
 * into one list and gives it to TocAdapter, which loads one more level each time an entry is first
 * expanded. Type 2 items jump inside the document and type 4 items open their URL with
 * ACTION_VIEW.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV.PDF_BOOKMARK_LIST_ITEM;
import com.privenex.office.uxcontrol.customwidget.UiTreeListAdapter;
import com.privenex.office.uxcontrol.customwidget.UiTreeListAdapter.TreeEntry;
import com.privenex.office.uxcontrol.customwidget.UiTreeListView;
import com.word.office.document.word.reader.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class UiTableOfContentsDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener,UxSurfaceView.OnSurfaceChangedListener {

    public static final String TAG = UiTableOfContentsDialogFragment.class.getSimpleName();
    /**
     * Item id given to the engine to list the top-level bookmarks when traverseBookmarkTree has no
     * parent entry.
     */
    private static final long ROOT_ITEM_INDEX = 0;
    
    private View m_oView;
    private UiTreeListView mTreeListView;
    private TocAdapter mAdapter;
    private UxSurfaceView m_oSurfaceView;
    /**
     * Static because the static TocAdapter and the static traverseBookmarkTree both read it, so it
     * must be assigned in onActivityCreated before either of them runs.
     */
    private static CoCoreFunctionInterface mCoreInterface;
    /**
     * Last locale seen; onConfigurationChanged compares against it to decide whether the visible
     * strings must be reloaded.
     */
    private Locale m_oLocaleType = null;
    private TextView m_oTitleTv;
    /**
     * Created only in the no-bookmarks case and null otherwise, which is why onLocale checks it.
     */
    private TextView noChildView;

    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle o_oBundle = null;
        
        o_oBundle = getArguments();        
        if (null != o_oBundle) {
            // The surface view arrives as a Serializable argument under "surfaceView";
            // onActivityCreated, dismiss and onDismiss all use it.
            m_oSurfaceView = (UxSurfaceView)o_oBundle.getSerializable("surfaceView");
        }        
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Registered here and removed again in both dismiss and onDismiss.
        m_oSurfaceView.setOnSurfaceChangedListener( this );
        
        // Record the starting locale so a later configuration change can tell whether the language
        // really changed.
        m_oLocaleType = getResources().getConfiguration().locale;
        
        mCoreInterface = CoCoreFunctionInterface.getInstance();
        // A null parent means the root level, item ROOT_ITEM_INDEX.
        List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> children = traverseBookmarkTree(null);
        List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> result = new LinkedList<TreeEntry<PDF_BOOKMARK_LIST_ITEM>>();
        result.addAll(children);
        // Preload the second level: each top-level entry's children go directly after that entry's
        // current position, found with indexOf, so the list stays depth-first. Example: roots A
        // and B, with A having a1 and a2, gives [A, a1, a2, B].
        for (int i = 0; i < children.size(); i++) {
            List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> subChildren = traverseBookmarkTree(children.get(i));
            result.addAll(result.indexOf(children.get(i)) + 1, subChildren);
        }

        mAdapter = new TocAdapter(getActivity(), result);

        mTreeListView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        
        mTreeListView.setOnItemClickListener( this );
        
        // The layout may have no cancel button, hence the null check.
        ImageView oCancel = (ImageView)m_oView.findViewById( R.id.cancel );
        if(oCancel != null)
        {
            oCancel.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    UiTableOfContentsDialogFragment.this.dismiss();
                }
            } );
        }
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        
        // Inflating against a temporary FrameLayout with attachToRoot false lets the XML root's
        // layout params resolve without attaching the view anywhere.
        m_oView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_fragment_pdf_table_of_contents, new FrameLayout(getActivity()), false);
        mTreeListView = (UiTreeListView)m_oView.findViewById(R.id.tree);
        // onLocale later resets this title's text.
        m_oTitleTv = (TextView)m_oView.findViewById( android.support.v4.R.id.title );
        // Asks the engine singleton directly because onCreateView runs before onActivityCreated
        // assigns mCoreInterface. With zero bookmarks, an icon and message are added to
        // no_content_layout and the tree is hidden, though it still gets an adapter later.
        if(CoCoreFunctionInterface.getInstance().getPdfBookmarkCount(0) == 0){

            ImageView oImage = new ImageView(getActivity());
            oImage.setImageResource(R.drawable.filemanager_ico_toc_no_found);
            oImage.setContentDescription(getActivity().getResources().getText(R.string.string_pdf_no_TOC_item));

            noChildView = new TextView(getActivity());
            noChildView.setGravity(Gravity.CENTER);
            noChildView.setText( getActivity().getResources().getText( R.string.string_pdf_no_TOC_item ));
            noChildView.setContentDescription(getActivity().getResources().getText(R.string.string_pdf_no_TOC_item));
            noChildView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getActivity().getResources().getDimension(R.dimen.pdf_no_table_of_contents_textsize));
            noChildView.setTextColor(0xFF5998CF);
            noChildView.setMinHeight((int) getActivity().getResources().getDimension(R.dimen.pdf_no_table_of_contents_textview_size));
            LinearLayout oLayout = (LinearLayout) m_oView.findViewById(R.id.no_content_layout);
            oLayout.setBackgroundColor(0xFFF2F2F2);
            oLayout.addView(oImage);
            oLayout.addView(noChildView);
            oLayout.setVisibility(View.VISIBLE);               
            View layout = m_oView.findViewById(R.id.tree);          
            layout.setVisibility(View.GONE);
        }       
        return m_oView;
    }
    
    /**
     * Renders each bookmark as a text row and keeps its own reference to the entry list so that
     * expanding an entry can insert the next level of bookmarks into it.
     */
    private static class TocAdapter extends UiTreeListAdapter<PDF_BOOKMARK_LIST_ITEM> {
        
        private List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> m_oEntry;
        
        public TocAdapter(Context context, List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> entries) {
            super(context, entries);
            m_oEntry = entries;
            
        }

        @Override
        public View getView(TreeEntry<PDF_BOOKMARK_LIST_ITEM> entry, View convertView, ViewGroup parent) {
            // A recycled convertView keeps its styling, so only the text and the listeners are set
            // on every bind.
            TextView r = (TextView)convertView;
            if (r == null) {                
                r = new TextView(getContext());
                r.setGravity(Gravity.CENTER_VERTICAL);
                r.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
                r.setClickable(false);
                r.setFocusable(false);
                // The text view is neither clickable nor focusable so touches and keys reach the
                // parent row, and it mirrors the parent's state so the colour selector follows the
                // row's pressed and selected state.
                r.setDuplicateParentStateEnabled(true);
                r.setTextColor(getContext().getResources().getColorStateList(R.color.pdf_toc_text_selector));
            }
            
            r.setText(entry.getItem().szTitle);
            // Relies on the parent row carrying its position as an Integer tag.
            final int pos = (Integer) parent.getTag();
            
            // Listeners are replaced on every bind so they always act on the position currently
            // shown in this row.
            parent.setOnClickListener(new View.OnClickListener() {                
                @Override
                public void onClick(View v) {
                    PDF_BOOKMARK_LIST_ITEM oBookmarkItem = getItem( pos);
                    // Type 2 jumps within the document by item id, type 4 opens szURL in another
                    // activity, and any other type does nothing.
                    if(oBookmarkItem.BookmarkType == 2)                    
                        mCoreInterface.gotoPdfBookmark(oBookmarkItem.item);                    
                    else if(oBookmarkItem.BookmarkType == 4){
                        Intent oIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( oBookmarkItem.szURL ) );
                        getContext().startActivity( oIntent );                        
                    }
                }
            });
            
            parent.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {                    
                    // Only an Enter key-down is handled and consumed; other keys return false and
                    // keep their default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        v.setPressed(true);    
                        final PDF_BOOKMARK_LIST_ITEM oBookmarkItem = getItem( pos);
                        // The jump is posted to a Handler on the current thread so it runs after
                        // this key event has finished dispatching.
                        if(oBookmarkItem.BookmarkType == 2)                            
                            new Handler().post( new Runnable() {
                                
                                @Override
                                public void run() {
                                    mCoreInterface.gotoPdfBookmark(oBookmarkItem.item);                                    
                                }
                            });                        
                        else if(oBookmarkItem.BookmarkType == 4){
                            Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(oBookmarkItem.szURL));                             
                            getContext().startActivity(i);
                            
                        }
                        return true;
                    }
                    return false;
                }
            });
            
            return r;
        }
        
        @Override
        public void onClick(View v) {
            // On the first expansion of an entry, the grandchildren are loaded and each batch is
            // inserted after its child, keeping the list one level ahead of what is visible.
            // setClick marks the entry so a repeat click does not insert the same rows twice;
            // super.onClick then does the base expand or collapse.
            TreeEntry<PDF_BOOKMARK_LIST_ITEM> entry = getEntry((Integer) v.getTag());
            if (entry.isClicked() == false) {
                entry.setClick();
                List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> children = entry.getChildren();
                for (int i = 0; i < children.size(); i++) {
                    List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> subChildren = traverseBookmarkTree(children.get(i));
                    m_oEntry.addAll(m_oEntry.indexOf(children.get(i)) + 1, subChildren);
                }
            }
            super.onClick(v);
        }
    }
    
    /**
     * Builds entries for the direct children only, with no recursion, each entry pointing to the
     * given entry as its parent. An empty array from the engine yields an empty list.
     */
    public static List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> traverseBookmarkTree(TreeEntry<PDF_BOOKMARK_LIST_ITEM> entry) {
         
        List<TreeEntry<PDF_BOOKMARK_LIST_ITEM>> entries = new LinkedList<TreeEntry<PDF_BOOKMARK_LIST_ITEM>>();
        
        TreeEntry<PDF_BOOKMARK_LIST_ITEM> bookmarkItem = null;
        
        bookmarkItem = entry;
        
        long itemID = ROOT_ITEM_INDEX;
        
        if (bookmarkItem != null)
            itemID = bookmarkItem.getItem().item;
        
        PDF_BOOKMARK_LIST_ITEM[] aChildBookmarkItems = mCoreInterface.getPdfBookmarkList(itemID);
        
        for (int i = 0; i < aChildBookmarkItems.length; i++) {
            entries.add(new TreeEntry<PDF_BOOKMARK_LIST_ITEM>(aChildBookmarkItems[i], entry));            
        }

        return entries;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {        
        
        // Same type dispatch as the row listeners in TocAdapter, but the URL is launched through
        // the fragment's startActivity.
        PDF_BOOKMARK_LIST_ITEM oBookmarkItem = mAdapter.getItem(position);
        
        if(oBookmarkItem.BookmarkType == 2){
            mCoreInterface.gotoPdfBookmark(oBookmarkItem.item);
        }else if(oBookmarkItem.BookmarkType == 4){
            Intent html = new Intent(Intent.ACTION_VIEW,Uri.parse(oBookmarkItem.szURL)); 
            startActivity(html);             
        } 
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both dismissal paths unregister the listener, so removal can run twice for one close.
        m_oSurfaceView.removeOnSurfaceChangedListener( this );
        super.onDismiss( dialog );
    }
    
    @Override
    public void dismiss() {
        m_oSurfaceView.removeOnSurfaceChangedListener( this );
        super.dismiss();
    }

    @Override
    public void onConfigurationChanged( Configuration o_oNewConfig ) {
        super.onConfigurationChanged( o_oNewConfig );
        // The first change only records the locale if none is stored; after that, strings are
        // reloaded only when the locale actually differs.
        if(m_oLocaleType == null)
            m_oLocaleType = o_oNewConfig.locale; 
        else if(!m_oLocaleType.equals(o_oNewConfig.locale))
        {
            m_oLocaleType = o_oNewConfig.locale;
            onLocale();
        }     
    }
    
    /**
     * Reloads the title and, if present, the empty-state message from resources so they follow the
     * new locale.
     */
    public void onLocale(){
        m_oTitleTv.setText(R.string.string_title_tableofcontents);
        if(noChildView !=  null)
            noChildView.setText( getActivity().getResources().getText( R.string.string_pdf_no_TOC_item ));
    }
    
    /**
     * Required by OnSurfaceChangedListener; changes in surface size need no action here.
     */
    @Override
    public void onSurfaceChanged( boolean portrait, int width, int height )
    {
    }
}
