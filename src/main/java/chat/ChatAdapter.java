package chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennetro.girlfriendfackvideocall.R;

import java.util.ArrayList;

//adapter for chat messages
public final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;
  public ArrayList<ChatMessage> messages;
  /**
   * viewTypeMe and viewTypeYou must stay distinct, since getItemViewType and onCreateViewHolder tell the layouts apart only by
   * comparing against them.
   */
  public int viewTypeYou = 2;
  public int viewTypeMe = 1;
  public ChatAdapter(Context context, ArrayList<ChatMessage> messages) {
    this.context = context;
    this.messages = messages;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public int getItemViewType(int position) {
    ChatMessage message = messages.get(position);
    // Only type 1 gets the "me" layout; every other type, including 2, uses the "you" layout.
    return message.type == 1 ? viewTypeMe : viewTypeYou;
  }

  // Inflate the correct layout according to the View Type.
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // This stays null if viewType matches neither constant, but getItemViewType only ever returns those two.
    RecyclerView.ViewHolder viewHolder = null;
    if (viewType == viewTypeMe) {
      View v1 = LayoutInflater.from(context).inflate(R.layout.card_view_chat_msg_me, parent, false);
      viewHolder = new MeViewHolder(v1);

    } else if (viewType == viewTypeYou) {
      View v2 = LayoutInflater.from(context).inflate(R.layout.card_view_chat_msg_you, parent, false);
      viewHolder = new YouViewHolder(v2);

    }
    return viewHolder;
  }

  // Bind ViewHolder with the content.
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ChatMessage message = messages.get(position);
    TextView tv;
    // The cast relies on getItemViewType giving the same type that onCreateViewHolder used to build this holder, so both must
    // keep one mapping.
    if (getItemViewType(position) == viewTypeMe) {
      tv = ((MeViewHolder) holder).meText;
    } else {
      tv = ((YouViewHolder) holder).youText;
    }
      tv.setText(message.text);
  }

  public final class MeViewHolder extends RecyclerView.ViewHolder {
    public TextView meText;
    public MeViewHolder(View itemView) {
      super(itemView);
      meText = (TextView) itemView.findViewById(R.id.text_chat_me);
    }
  }

  public final class YouViewHolder extends RecyclerView.ViewHolder {
    public TextView youText;
    public YouViewHolder(View itemView) {
      super(itemView);
      youText = (TextView) itemView.findViewById(R.id.text_chat_you);
    }
  }
}
