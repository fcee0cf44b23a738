/*
 * Tree node over FmFileItem for zip listings, which FmZipManager searches by path while it builds
 * the tree.
 */
package com.privenex.filemanager;

import com.privenex.common.ITreeEntry;

public class FmZipTreeEntry extends ITreeEntry<FmFileItem> {

    public FmZipTreeEntry(FmFileItem item, ITreeEntry<FmFileItem> parent)
    {
        super(item, parent);
    }
    
    /**
     * Checks this node, then each child. It descends into a child whose path occurs anywhere in
     * the target, not only as a prefix, and returns the first match or null.
     */
    public FmZipTreeEntry findEntryByPath(String path)
    {
        if(getItem().getAbsolutePath().equals(path))
        {
            return this;
        }
        
        for(ITreeEntry<FmFileItem> child : getChildren())
        {
            if(path.equals(child.getItem().getAbsolutePath()))
            {
                return (FmZipTreeEntry)child;
            }
            
            if(path.contains(child.getItem().getAbsolutePath()))
            {
            	FmZipTreeEntry z = ((FmZipTreeEntry)child).findEntryByPath(path);
                if(z == null)
                {
                    continue;
                }
                return z;
            }
        }
        return null;
    }
}
