/*
 * Stand-in for lotus.domino.NotesException (the host's data API error, not rebuilt).
 */
package lotus.domino;

public class NotesException extends Exception {
  public NotesException(String message) {
    super(message);
  }
}
