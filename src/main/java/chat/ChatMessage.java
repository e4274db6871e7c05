/*
 * One chat line: its text and type, 1 marking own messages.
 */
package chat;

public final class ChatMessage {
  public String text;
  public int type;

  public ChatMessage(int type, String text) {
    this.type = type;
    this.text = text;
  }
}
