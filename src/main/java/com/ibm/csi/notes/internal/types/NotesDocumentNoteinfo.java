/*
 * Holds the NoteID and UniversalID of one Domino document, read from a <noteinfo> response
 * element. Each parsing constructor builds an input stream, passes it and this object to
 * DocumentNoteinfoReader, and runs Parse. These constructors set no fields themselves, so any
 * values come from that reader.
 */
package com.ibm.csi.notes.internal.types;

import com.ibm.csi.notes.internal.response.Response;
import com.ibm.csi.notes.internal.xml.parser.sax.DocumentNoteinfoReader;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * NotesDocumentNoteinfo -- This represents the &lt;noteinfo&gt; element
 * in a Domino Rest service response.  It will give you a NoteID value
 * and a UniversalID value for a Domino Document.
 */
public class NotesDocumentNoteinfo
{
    private String m_UniversalID;
    private String m_NoteID;

    /**
     * Starts both IDs as empty strings rather than null; the parsing constructors skip this step,
     * so their fields stay null unless the reader sets them.
     */
    public NotesDocumentNoteinfo()
    {
        m_NoteID = "";
        m_UniversalID = "";
    }

    public NotesDocumentNoteinfo(Response resp) throws ParserException
    {
        InputStream in = resp.toStream();
        DocumentNoteinfoReader reader = new DocumentNoteinfoReader(in, this);
        reader.Parse();
    }

    public NotesDocumentNoteinfo(String sXML) throws ParserException
    {
        InputStream in = new ByteArrayInputStream(sXML.getBytes());
        DocumentNoteinfoReader reader = new DocumentNoteinfoReader(in, this);
        reader.Parse();
    }

    /**
     * Opens the file itself and closes it in finally, whether or not parsing fails; a close
     * failure is swallowed so it cannot replace a ParserException thrown by Parse.
     */
    public NotesDocumentNoteinfo(File xmlFile) throws ParserException,
            FileNotFoundException
    {
        InputStream in = new FileInputStream(xmlFile);
        try
        {
            DocumentNoteinfoReader reader = new DocumentNoteinfoReader(in, this);
            reader.Parse();
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    public String getNoteID()
    {
        return m_NoteID;
    }

    public String getUniversalID()
    {
        return m_UniversalID;
    }

    public void setNoteID(String noteID)
    {
        this.m_NoteID = noteID;
    }

    public void setUniversalID(String universalID)
    {
        this.m_UniversalID = universalID;
    }

}
