/*
 * Replacement for the absent library net.fendevo.library (not served by any registry): the interface its list
 * adapters read their items through, written from its implementers and callers.
 */
package net.fendevo.library.model;

public interface ModelInterface {

    int getId();

    int getUserId() throws Exception;

    String getText();

    void setText(String text);

    boolean hasText();

    boolean hasImage();

    String getImage();
}
