/*
 * Notes document summary that also carries the runtime document store and folder it belongs to.
 * Those two references, together with the document key, feed NotesUtil.getUrlFromKeys to build the
 * plain, parent and runtime URLs, so setRuntimeDocumentStore and setRuntimeFolder should be called
 * before any URL getter. isPrivate adds a key-based rule on top of the flag kept by the
 * superclass.
 */
package com.ibm.csi.notes.internal.types;

import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.types.DocumentSummary;
import com.ibm.notes.runtimemap.types.INotesDocumentSummary;

public class NotesDocumentSummary extends DocumentSummary implements
        INotesDocumentSummary
{

    NotesRuntimeDocumentStore rtDocStore;

    NotesRuntimeFolder rtFolder;

    static String PRIVATE_UNID = "00000000000000000000000000000000";

    public NotesRuntimeDocumentStore getRuntimeDocumentStore()
    {
        return rtDocStore;
    }

    public void setRuntimeDocumentStore(NotesRuntimeDocumentStore rtDocStore)
    {
        this.rtDocStore = rtDocStore;
    }

    public NotesRuntimeFolder getRuntimeFolder()
    {
        return rtFolder;
    }

    public void setRuntimeFolder(NotesRuntimeFolder rtView)
    {
        this.rtFolder = rtView;
    }

    /**
     * True if the superclass says so, or if the key is a NotesDocumentKey whose universal ID
     * equals PRIVATE_UNID; for any other key type, only the superclass result counts.
     */
    public boolean isPrivate()
    {
        boolean result = super.isPrivate();
        if (this.getDocumentKey() instanceof NotesDocumentKey)
        {
            NotesDocumentKey key = (NotesDocumentKey) this.getDocumentKey();
            if (PRIVATE_UNID.equals(key.getUniversalId()))
            {
                result = true;
            }
        }
        return result;
    }

    public String getUrl()
    {
        return NotesUtil.getUrlFromKeys(rtDocStore, rtFolder, getDocumentKey(),
                false, false);
    }

    public String getUrl(boolean parent)
    {
        return NotesUtil.getUrlFromKeys(rtDocStore, rtFolder, getDocumentKey(),
                parent, false);
    }

    /**
     * Adds query parameters only as far as the data exists. With store dbid X and folder runtime
     * id Y, the result is url + "?dbid=X&viewid=Y"; viewid is never added without dbid.
     */
    public String getRuntimeUrl()
    {
        String url = NotesUtil.getUrlFromKeys(rtDocStore, rtFolder,
                getDocumentKey(), false, true);
        if (rtDocStore != null)
        {
            if (rtDocStore.getDbId() != null)
            {
                url = url + "?dbid=" + rtDocStore.getDbId();

                if (rtFolder != null)
                {
                    if (rtFolder.getRuntimeId() != null)
                    {
                        url = url + "&viewid=" + rtFolder.getRuntimeId();
                    }
                }
            }
        }
        return url;
    }

    /**
     * Returns null when no document store is set; otherwise it asks for a URL with no document
     * key.
     */
    public String getParentUrl()
    {
        String url = null;
        if (rtDocStore != null)
        {
            url = NotesUtil.getUrlFromKeys(rtDocStore, rtFolder, null, true,
                    true);
        }
        return url;
    }

}
