/*
 * Mutable holder for the state of one view entry. It is filled through its setters and then read
 * by the NotesUIViewEntrySummary constructor, which copies each field into a new summary. It has
 * no logic of its own. Object fields such as position, key, tru, the two dates and url start as
 * null and must be set by the caller if the summary needs them.
 */
package com.ibm.csi.notes.internal.types.java.ui;

import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.types.CollectionPosition;

import java.util.Date;

public class DocumentSummaryData
{

    private CollectionPosition position;
    /**
     * Becomes the summary's document key, which NotesDocumentSummary.isPrivate and URL building
     * read.
     */
    private NotesDocumentKey key;
    private boolean isTotal;
    private boolean isResponse;
    private boolean isUnread;
    private boolean hasUnreadChildren;
    private boolean isMarkedForDelete;
    /**
     * Copied to the summary through setChildren; nothing here checks it against threadCount or the
     * response flag.
     */
    private int children;
    private boolean isConflict;
    private String tru;
    private int threadCount;
    private boolean isExpanded;
    private boolean isSelected;
    private boolean isCaret;
    private Date displayStartDate;
    private Date displayEndDate;
    private String url;
    private boolean isFirstPossible;
    private boolean isLastPossible;
    private boolean isUnreadCategory;

    /**
     * Sets each flag and count explicitly to false or zero, which matches the Java defaults; the
     * caret flag goes through setCaret instead of direct assignment.
     */
    public DocumentSummaryData()
    {
        isTotal = false;
        isResponse = false;
        isUnread = false;
        hasUnreadChildren = false;
        isMarkedForDelete = false;
        children = 0;
        isConflict = false;
        threadCount = 0;
        isExpanded = false;
        isSelected = false;
        setCaret(false);
        isFirstPossible = false;
        isLastPossible = false;
        isUnreadCategory = false;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public CollectionPosition getPosition()
    {
        return position;
    }

    public void setPosition(CollectionPosition position)
    {
        this.position = position;
    }

    public NotesDocumentKey getKey()
    {
        return key;
    }

    public void setKey(NotesDocumentKey key)
    {
        this.key = key;
    }

    public boolean isTotal()
    {
        return isTotal;
    }

    public void setTotal(boolean isTotal)
    {
        this.isTotal = isTotal;
    }

    public boolean isResponse()
    {
        return isResponse;
    }

    public void setResponse(boolean isResponse)
    {
        this.isResponse = isResponse;
    }

    public boolean isUnread()
    {
        return isUnread;
    }

    public void setUnread(boolean isUnread)
    {
        this.isUnread = isUnread;
    }

    public boolean isUnreadCategory()
    {
        return isUnreadCategory;
    }

    /**
     * Writes isUnreadCategory; the summary constructor reads it back through isUnreadCategory and
     * passes it to setUnreadCategory.
     */
    public void setUnreadCatrgory(boolean isUnread)
    {
        this.isUnreadCategory = isUnread;
    }

    /**
     * Copied into the summary through setUnreadChildren.
     */
    public boolean hasUnreadChildren()
    {
        return hasUnreadChildren;
    }

    public void setHasUnreadChildren(boolean hasUnreadChildren)
    {
        this.hasUnreadChildren = hasUnreadChildren;
    }

    public boolean isMarkedForDelete()
    {
        return isMarkedForDelete;
    }

    public void setMarkedForDelete(boolean isMarkedForDelete)
    {
        this.isMarkedForDelete = isMarkedForDelete;
    }

    public int getChildren()
    {
        return children;
    }

    public void setChildren(int children)
    {
        this.children = children;
    }

    public boolean isConflict()
    {
        return isConflict;
    }

    public void setConflict(boolean isConflict)
    {
        this.isConflict = isConflict;
    }

    public String getTru()
    {
        return tru;
    }

    public void setTru(String tru)
    {
        this.tru = tru;
    }

    public int getThreadCount()
    {
        return threadCount;
    }

    public void setThreadCount(int threadCount)
    {
        this.threadCount = threadCount;
    }

    public boolean isExpanded()
    {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded)
    {
        this.isExpanded = isExpanded;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    /**
     * Copied into the summary through setAsCaret.
     */
    public boolean isCaret()
    {
        return isCaret;
    }

    public void setCaret(boolean isCaret)
    {
        this.isCaret = isCaret;
    }

    public Date getDisplayStartDate()
    {
        return displayStartDate;
    }

    public void setDisplayStartDate(Date displayStartDate)
    {
        this.displayStartDate = displayStartDate;
    }

    public Date getDisplayEndDate()
    {
        return displayEndDate;
    }

    public void setDisplayEndDate(Date displayEndDate)
    {
        this.displayEndDate = displayEndDate;
    }

    public void setFirstPossible(boolean isFirstPossible)
    {
        this.isFirstPossible = isFirstPossible;
    }

    public boolean isFirstPossible()
    {
        return isFirstPossible;
    }

    public void setLastPossible(boolean isLastPossible)
    {
        this.isLastPossible = isLastPossible;
    }

    public boolean isLastPossible()
    {
        return isLastPossible;
    }

}
