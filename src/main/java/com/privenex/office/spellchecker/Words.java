/*
 * Mutable record of one word to check and its position in the document, passed from request
 * through checking and updating to the engine's wrong-spell list.
 */
package com.privenex.office.spellchecker;

public class Words {
    public String text;
    public int length;
    public int classType;
    public int pageNumber;
    public int id;
    public int noteNumber;
    public int paragraphIndex;
    public int columnIndex;
    public boolean needDraw;
    /**
     * Queue level: the checker and the updater queue the word under it, and reschedule filters by
     * it.
     */
    public int groupId;

    @Override
    public String toString() {
        String str = new String("[InspectingWordsDetail] \n");
        str = str.concat("text = " + text + "\n");
        str = str.concat("length = " + length + "\n");
        str = str.concat("classType = " + classType + "\n");
        str = str.concat("pageNumber = " + pageNumber + "\n");
        str = str.concat("id = " + id + "\n");
        str = str.concat("noteNumber = " + noteNumber + "\n");
        str = str.concat("paragraphIndex = " + paragraphIndex + "\n");
        str = str.concat("columnIndex = " + columnIndex + "\n");
        str = str.concat("needDraw = " + (needDraw ? "true" : "false") + "\n");
        str = str.concat("groupId = " + groupId + "\n");
        return str;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;

        if (object instanceof Words) {
            Words words = (Words)object;
            // Compares string content, not identity.
            if (!text.equals(words.text)) return false;
            if (length != words.length) return false;
            if (classType != words.classType) return false;
            if (!(pageNumber == words.pageNumber)) return false;
            if (!(id == words.id)) return false;
            if (!(noteNumber == words.noteNumber)) return false;
            if (!(paragraphIndex == words.paragraphIndex)) return false;
            if (!(columnIndex == words.columnIndex)) return false;
            if (!(needDraw == words.needDraw)) return false;
            if (!(groupId == words.groupId)) return false;
        } else {
            return false;
        }

        return true;
    }
}
