/*
 * Turns each engine update about the selected editor object into the state held in the inherited
 * object info, multi-selection info and graphic attributes, then passes the result on to the
 * editor, its ribbon and registered listeners. setObjectInfo is the entry point. It classifies the
 * raw type through GetObjectBaseType and folds multi-selections into the combined type 113 or a
 * more specific multi code. The no-object case is handled apart; otherwise it copies ranges and
 * fills the details for each base type. Observers hear when the range or edit start moves, and
 * listeners get either a type change or a same-type notice. Ribbon refreshes are chosen by
 * comparing values captured before the update, and the reported type code persists between calls
 * so later updates can be compared against it.
 */
package com.privenex.office.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

import java.util.ArrayList;
import java.util.Iterator;

public class EvEditorObjectProc extends EvObjectProc
{
	private final UxDocEditorBase		m_oEditor;
	/**
	 * True when this update's type differs from the stored one; reset near the start of each
	 * setObjectInfo and also set by the multi-type mapping.
	 */
	private boolean mIsChangedObjectType = false;
	/**
	 * Type code last reported to listeners, kept across calls: a specific multi code for uniform
	 * multi-selections, otherwise the masked object type, which may be the combined 113.
	 */
	private int mChangedObjectType;
	
	/**
	 * Receivers of type-change and same-type notices, created in the constructor and walked in
	 * registration order by setObjectInfo.
	 */
	protected ArrayList<OnObjectChangedListener> m_oOnObjectChangedListenerList;

	/**
	 * Draws nothing for this editor.
	 */
	@Override
	public void drawVideoPlayer(Canvas canvas, Resources res)
	{
	}

	
	/**
	 * Keeps the editor for later callbacks and creates the listener list before any listener can
	 * be added; setDocType receives the same type already passed to the super constructor.
	 */
	EvEditorObjectProc( UxDocEditorBase oEditor , View oView, int docType)
	{
		super(oEditor, oView, docType);	

		m_oEditor = oEditor;	
		m_oOnObjectChangedListenerList	= new ArrayList<OnObjectChangedListener>();

		setDocType(docType);
	}

	// Base types: 0 none, 1 cell, 2 rectangle, 3 text mark, 4 line,
	// 5 multi, 6 InfraPen, 7 multi InfraPen, 8 rectangle with text
	@Override
	protected int GetObjectBaseType(int objecttype)
	{
		// Only the low 12 bits of the type are classified, and unlisted codes stay 0. Example:
		// 0x1009 masks to 9, giving base type 4 (line).
		int baseType = 0;
		switch( objecttype&0xFFF ){
			case 1:
			case 2:
			case 11:
			case 12:
			case 32:
			case 48:
			case 64:
			case 80:
				baseType = 1;
				break;

			case 9:
				baseType = 4;
				break;
						
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 25:
			case 26:
			case 27:
			case 96:
			case 196:
			case 197:
				baseType = 2;
				break;
				
			case 3:
				baseType = 3;
				break;

			case 19:
				baseType = 6;
				break;
				
			case 193:
			case 195:
				baseType = 8;
				break;

			case 512:
				baseType = 2;
				break;
				
	        // Type 0 counts as a cell only when the editor's doc type is 2, so on that document
	        // kind an empty type still takes the cell path.
	        case 0:
	            if ( m_oEditor.getDocType() == 2 )
	                baseType = 1;
	            break;
		}
		return baseType;
	}
	
	/**
	 * Ordering matters here: the type-change test and the old frame id, multi count and marking
	 * count are taken before the stored fields are overwritten, and the range comparison for
	 * observers also runs before the copy, so moving those steps later would hide every change.
	 */
	@Override
	public void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY pPointArray)
	{
		// A null update clears all object state, as if nothing were selected.
		if( pPointArray == null )
		{
			unsetObjetInfo();
			return;
		}
		
		int objecttype = ( pPointArray.ptObjRange.nObjectType & 0xFFF );
		int baseType = GetObjectBaseType(objecttype);

		mObjectInfo.mObjectEditInfo = pPointArray.ptObjRange.nObjectEditInfo;
		mIsChangedObjectType = false;
		m_nEditingMode = pPointArray.ptObjRange.eEditing;
		
		// With more than one object, line and rectangle-like selections become the combined type
		// 113 with base 5. Type 197 keeps its code but takes base 5. InfraPen selections become
		// 113 with base 7 when every item is type 19, otherwise base 5. Cell and text-mark bases
		// are left as they are.
		if ( pPointArray.nMultiObj > 1 )
		{
			if( objecttype == 197 )
			{				
				baseType = 5;							

			}
			else if( (baseType == 2) || (baseType == 4) )
            {
            	objecttype = 113;
            	baseType = 5;
            }
            else if( baseType == 6 )
            {
            	OBJECT_MULTI_INFO multiInfo = getMultiInfo();
            	OBJECT_MULTIITEM_INFO[] pObjectItemInfo = multiInfo.mMultiItems;
            	
            	boolean bTheSame = true;
            	for ( int i = 0; i < multiInfo.nObjectCount; i++ )
            	{
	            	if ( 19 != pObjectItemInfo[i].mObjectType )
	            		bTheSame = false;
            	}
            	
            	if ( bTheSame == true )
            		baseType = 7;
            	else
            		baseType = 5;
            	objecttype = 113;
            }
		}
		
		// Compared against the type stored by the previous call, before it is overwritten below.
		if( mObjectInfo.mObjectType != objecttype )
		{
			mIsChangedObjectType = true;
		}

		// Snapshots used at the end to decide whether the ribbon's unit state needs a refresh.
		int scheduleFrameid = mObjectInfo.nFrameId;
		int multiObjectCount = mMultiInfo.nObjectCount;
		int objectMarkingCnt = mObjectInfo.nObjectMarkingCnt;
		
		// No object: listeners are told directly, caret display is decided, and the method returns
		// without copying any range data.
		if( baseType == 0 )
		{
			if( m_oOnObjectChangedListenerList != null )
			{
				Iterator<OnObjectChangedListener> iterator = m_oOnObjectChangedListenerList.iterator();
				OnObjectChangedListener receiver;
				while( iterator.hasNext() )
				{
					receiver = iterator.next();
					if ( mObjectInfo.mObjectType != objecttype )
						receiver.onObjectTypeChanged(objecttype);
					else
						receiver.onObjectChangedToSameType();
				}
			}
			int oldType = mObjectInfo.mObjectType;
			EV.CARET_INFO tCaretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();			
			// Caret info is kept only when the engine reports a caret and an inline popup, a memo
			// or the left-top indicator image is active; otherwise it is cleared.
			if ( tCaretInfo.bCaret == 1 && ( m_oEditor.isInlinePopupShowing() || mObjectInfo.mSelectedImage.isEqual(IndicatorType.leftTop ) || m_oEditor.isMemoShowing() ) )
				setCaretInfo(tCaretInfo);
			else
				setCaretInfo(null);
			mObjectInfo.mObjectEditInfo = pPointArray.ptObjRange.nObjectEditInfo;
			
			// While the caret stays displayed with the left-top image, state is kept. Otherwise
			// everything is cleared, and leaving a text mark (old type 3) posts showCursor to the
			// editor's handler, so it runs after this update returns.
			if ( mIsCaretDisplay && mObjectInfo.mSelectedImage.isEqual(IndicatorType.leftTop) )
				setCaretInfo( tCaretInfo );
			else
			{
				unsetObjetInfo();

				if (oldType == 3 && objecttype != oldType) {
					m_oEditor.m_oHandler.post(new Runnable() {
						
						@Override
						public void run() {
							m_oEditor.showCursor();
						}
					});					
				}
			}
			if( m_oIndicator != null )
				m_oIndicator.alwaysShow(false);			
			
			// The contextual ribbon is rebuilt on a type change, except for type 0 on doc type 2.
			if( !( m_oEditor.getDocType() == 2 && objecttype == 0 ) && oldType != objecttype )
			{
				m_oEditor.getRibbonProvider().updateContextualRibbon();
			}			

            // The Handler is bound to the calling thread's Looper, so this path needs a thread
            // with one. The refresh runs for caret-only moves, a nonzero previous frame id or a
            // type change.
            if ( tCaretInfo.bOnlyCaretMove == 1 || scheduleFrameid != 0 || mIsChangedObjectType )
            {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        m_oEditor.getRibbonProvider().updateRibbonUnitState();
                    }
                });
            }
			
			return;
		}
		else
			mIsCaretDisplay = false;		
		
		// On a base type change, dropping from more than one object to fewer than two reports the
		// new count. More than 20 objects fires the over-selection event, and the old state is
		// cleared before the new values are copied.
		if( mObjectInfo.mBaseType != baseType )
		{
			if( m_bMultiSelectionMode )
			{
				if( mMultiInfo.nObjectCount > 1 && pPointArray.nMultiObj < 2 )
				{
					// Exceptions from editor callbacks are printed and swallowed so the update
					// carries on.
					try {
						// MultiSelection Done
						m_oEditor.onMultiSelectionChanged( pPointArray.nMultiObj );							
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			/* MultiSelection 20개 초과 발생시 이벤트 전달. */
			if (pPointArray.nMultiObj > 20) {
				m_oEditor.onOverMultiSelected();
			}
				
			unsetObjetInfo();
		}
		
		// In multi-selection mode an empty multi count releases multi-selection.
		if( m_bMultiSelectionMode )
		{
			if( mMultiInfo.nObjectCount == 0 )
			{
				try {
					m_oEditor.onMultiSelectRelease();						
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
		}
		
		// Observers hear of a move only when the start, end or edit start point differs from what
		// is stored; this comparison must come before the copy below.
		if( baseType != 0 )
		{
			if(	(!mObjectInfo.startRangePoint.equals( pPointArray.ptObjRange.startPoint ) ) ||
				(!mObjectInfo.endRangePoint.equals( pPointArray.ptObjRange.endPoint )) ||
				(!mObjectInfo.editStartPoint.equals( pPointArray.ptObjRange.ptEditingStart ))
				)
			{
				setChanged();
				notifyObservers();
			}
		}

		mObjectInfo.mObjectType = objecttype;
		mObjectInfo.mBaseType = baseType;
		mObjectInfo.mObjPointCnt = pPointArray.nObjPointCnt;
		mObjectInfo.startRangePoint.set( pPointArray.ptObjRange.startPoint.x, pPointArray.ptObjRange.startPoint.y );
		mObjectInfo.endRangePoint.set( pPointArray.ptObjRange.endPoint.x, pPointArray.ptObjRange.endPoint.y );
		mObjectInfo.sObjectSize.set( pPointArray.ptObjRange.sObjectSize.x, pPointArray.ptObjRange.sObjectSize.y );
		mObjectInfo.eEditing = pPointArray.ptObjRange.eEditing;
		mObjectInfo.editStartPoint.set( pPointArray.ptObjRange.ptEditingStart.x, pPointArray.ptObjRange.ptEditingStart.y );
		mObjectInfo.editEndPoint.set( pPointArray.ptObjRange.ptEditingEnd.x, pPointArray.ptObjRange.ptEditingEnd.y );
		mObjectInfo.clipStartPoint.set( pPointArray.ptObjRange.ptClipStart.x, pPointArray.ptObjRange.ptClipStart.y );
		mObjectInfo.clipEndPoint.set( pPointArray.ptObjRange.ptClipEnd.x, pPointArray.ptObjRange.ptClipEnd.y );
		mObjectInfo.bClipEnable = (pPointArray.ptObjRange.bClipEnabled != 0);
		mObjectInfo.bGroupEnabled = pPointArray.ptObjRange.bGroupEnabled;
		mObjectInfo.nFrameId = pPointArray.ptObjRange.nFrameID;
		mObjectInfo.nObjectMarkingCnt = pPointArray.ptObjRange.nMarkingRectCount;
		mObjectInfo.nObjectMarkingRectCnt = pPointArray.ptObjRange.nObjectMarkingRectCount;
		
		mObjectInfo.eController = pPointArray.ptObjRange.eController;
		
		// 3D 및 제한기능 옵션별 처리..
		mGrapAttInfo.setDML( pPointArray.ptObjRange.isDML );
		mGrapAttInfo.setSupport3D( pPointArray.ptObjRange.isSupport3D );
		mGrapAttInfo.set2007DocxVML( pPointArray.ptObjRange.is2007DocxVML );
		mGrapAttInfo.setSupport3DBevel( pPointArray.ptObjRange.isSupport3DBevel );
		mGrapAttInfo.set3D( pPointArray.ptObjRange.is3D );
		mGrapAttInfo.set3DBevel( pPointArray.ptObjRange.is3DBevel );
		
		// Base 7 falls through into base 5, so a multi InfraPen selection fills both its InfraPen
		// data and the general multi data. A count that differs from the snapshot then reports the
		// new count to the editor.
		switch(mObjectInfo.mBaseType)
		{
		case 0:
			if ( m_oEditor.getDocType() == 2 )
				setCellObjectInfo(pPointArray);
			break;
		case 1:
			setCellObjectInfo(pPointArray);
			break;
		case 4:
			setLineObjectInfo( pPointArray );
			break;
		case 2:
		case 8:
			setRectangleObjectInfo( pPointArray );
			break;
		case 7:
			setMultiInfraPenInfo(pPointArray);
        case 5:
            setMultiBaseObjectInfo(pPointArray);
            if( multiObjectCount != mMultiInfo.nObjectCount)
            {
                try
                {
					m_oEditor.onMultiSelectionChanged( mMultiInfo.nObjectCount );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            break;
        case 6:
        	setInfraPenObjectInfo(pPointArray);
        	break;
        case 3:
            setTextMarkInfo( pPointArray );
		}
		
		// For combined selections the reported type is refined. When every item shares the first
		// item's type, a known type maps to its multi code; for example, all lines (type 9) give
		// 115. A change is flagged only if that code differs from the last one reported.
		if( objecttype == 113 )
        {
        	OBJECT_MULTI_INFO multiInfo = getMultiInfo();
        	OBJECT_MULTIITEM_INFO[] pObjectItemInfo = multiInfo.mMultiItems;
        	
        	int compareType = pObjectItemInfo[0].mObjectType;
        	boolean theSame = true;
        	for ( int i = 0; i < multiInfo.nObjectCount; i++ )
        		if ( compareType != pObjectItemInfo[i].mObjectType )
        			theSame = false;
        	
        	if ( theSame == true )
        	{
        		
        		switch( compareType )
        		{
        		case 9:
        			if ( mChangedObjectType != 115 )
        			{
        				mIsChangedObjectType = true;
        				mChangedObjectType = 115;
        				CoLog.d( "MULTI", "eEV_OBJECT_MULTI_LINE" );
        			}
        			break;
        		case 6:
        			if ( mChangedObjectType != 114 )
        			{
        				mIsChangedObjectType = true;
        				mChangedObjectType = 114;
        				CoLog.d( "MULTI", "eEV_OBJECT_RECTANGLE" );
        			}
        			break;
        		case 5:
        			if ( mChangedObjectType != 120)
        			{
        				mIsChangedObjectType = true;
        				mChangedObjectType = 120;
        				CoLog.d( "MULTI", "eEV_OBJECT_MULTI_IMAGE" );
        			}
        			break;
        		case 7:
        			if ( mChangedObjectType != 116)
        			{
        				mIsChangedObjectType = true;
        				mChangedObjectType = 116;
        				CoLog.d( "MULTI", "eEV_OBJECT_MULTI_TEXTFRAME" );
        			}
        			break;
        		case 8:
        			if ( mChangedObjectType != 117)
        			{
        				mIsChangedObjectType = true;
        				mChangedObjectType = 117;
        				CoLog.d( "MULTI", "eEV_OBJECT_MULTI_CHART" );
        			}
        			break;
        		case 4:
        			if ( mChangedObjectType != 119)
        			{
        				mIsChangedObjectType = true;
        				mChangedObjectType = 119;
        				CoLog.d( "MULTI", "eEV_OBJECT_MULTI_TABLE" );
        			}
        			break;
        		case 10:
        			if ( mChangedObjectType != 118)
        			{
        				mIsChangedObjectType = true;
						mChangedObjectType = 118;
        				CoLog.d( "MULTI", "eEV_OBJECT_MULTI_GROUP" );
        			}
        			break;
        		case 19:
        			if ( mChangedObjectType != 121)
        			{
        				mIsChangedObjectType = true;
        				mChangedObjectType = 121;
        				CoLog.d( "MULTI", "eEV_OBJECT_MULTI_INFRA_PEN" );
        			}
        			break;
        		case 16:
        			if ( mChangedObjectType != 129)
        			{
        				mIsChangedObjectType = true;
        				mChangedObjectType = 129;
        				CoLog.d( "MULTI", "eEV_OBJECT_MULTI_VIDEO" );
        			}
        			break;
        		}
        	}
        	else
        	{
        		if(		mChangedObjectType == 115
        			||	mChangedObjectType == 114
        			||  mChangedObjectType == 116
        			|| 	mChangedObjectType == 119
        			||	mChangedObjectType == 120
        			||	mChangedObjectType == 117
        			||	mChangedObjectType == 118
        			||	mChangedObjectType == 121
        			||	mChangedObjectType == 129)
        		{
        			mIsChangedObjectType = true;
        		}
        		mChangedObjectType = objecttype;
        		if ( (6 == compareType || 512 == compareType )&& mIsChangedObjectType == true)
        		{
        			theSame = true;
        			for ( int i = 0; i < multiInfo.nObjectCount; i++ )
        				if ( 6 != pObjectItemInfo[i].mObjectType  && 512 != pObjectItemInfo[i].mObjectType )
        					theSame = false;

        			// 사각형 계열만 선택된 경우 다중 사각형으로 처리
        			if ( theSame == true ){
        				mChangedObjectType = 114;        						
        			}
        		}
        	}
        }
		else
			mChangedObjectType = objecttype;
		
		// Listeners get the refined code on a change, otherwise a same-type notice.
		if( m_oOnObjectChangedListenerList != null )
		{
			Iterator<OnObjectChangedListener> iterator = m_oOnObjectChangedListenerList.iterator();
			OnObjectChangedListener receiver;
			while( iterator.hasNext() )
			{
				receiver = (OnObjectChangedListener) iterator.next();
				
				if( mIsChangedObjectType )
					receiver.onObjectTypeChanged(mChangedObjectType);
				else
					receiver.onObjectChangedToSameType();
			}
		}
		
		updateIndicator( pPointArray );
		
		if( !( m_oEditor.getDocType() == 2 && objecttype == 0 ) && mIsChangedObjectType )
		{
			m_oEditor.getRibbonProvider().updateContextualRibbon();
		}
		
		// On a type change with a memo open, the memo is hidden and the unit state refreshed 300
		// ms later on the editor's handler. Otherwise the unit state is refreshed at once, but
		// only when the frame id, multi count or marking count moved from the snapshots.
		if ( mIsChangedObjectType && m_oEditor.isMemoShowing() )
		{
			m_oEditor.m_oHandler.postDelayed( new Runnable() {				
				@Override
				public void run() {
					m_oEditor.hideMemo();
					m_oEditor.getRibbonProvider().updateRibbonUnitState();
				}
			}, 300);
		}
		else if ( scheduleFrameid != mObjectInfo.nFrameId || multiObjectCount != mMultiInfo.nObjectCount || objectMarkingCnt != mObjectInfo.nObjectMarkingCnt )
		{
			m_oEditor.getRibbonProvider().updateRibbonUnitState();
		}
	}	
	
	/**
	 * Posts the multi-selection count to the editor through its handler; the count is read when
	 * the runnable runs, not when it is posted.
	 */
	private void notifyMultiSelectionChange()
	{
		if( m_oEditor instanceof UxDocEditorBase )
		{
			m_oEditor.m_oHandler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						// MultiSelection Done						
						m_oEditor.onMultiSelectionChanged(mMultiInfo.nObjectCount);
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
			});
		}
	}
	
	/**
	 * Starts from no selection.
	 */
	@Override
	public void initialize()
	{
		unsetObjetInfo();
	}
	
	public boolean isGroupEnable()
	{
		return mMultiInfo.isGroupEnable();
	}

	/**
	 * Type 10 means grouped. A multi-selection stores 113 and so never reports as grouped here.
	 */
	public boolean isGrouped()
	{
		return (mObjectInfo.mObjectType == 10);
	}

	public boolean isMultiRotatable()
	{
		return mMultiInfo.isMultiRotatable();
	}
	
//-------------------------------------------------------------------------------------
//  Event Listener
//-------------------------------------------------------------------------------------
	
	public void addOnObjectChangedListener( OnObjectChangedListener onObjectChangedListener )
	{
		// Duplicates are not rejected, so a listener added twice is notified twice, and one remove
		// drops only one entry.
		if( m_oOnObjectChangedListenerList != null )
			m_oOnObjectChangedListenerList.add( onObjectChangedListener );
	}
	
	public void removeOnObjectChangedListener( OnObjectChangedListener onObjectChangedListener )
	{
		if( m_oOnObjectChangedListenerList != null )
			m_oOnObjectChangedListenerList.remove( onObjectChangedListener );
	}	
}
