/*
 * Adapts UserEntity items to an indexable list from the indexablerv library. It inflates
 * item_user_index rows for index headers and item_user rows for users, then fills each with either
 * the header title or the user's name. Title and content rows use separate create and bind
 * callbacks, each pair sharing one holder type.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nortarix.zxjz.R;
import cn.nortarix.zxjz.bean.UserEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class UserListAdapter extends IndexableAdapter<UserEntity> {
    public LayoutInflater layoutInflater;

    public UserListAdapter(Context context){
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Header rows must use UserViewHolder because onBindTitleViewHolder casts to it.
        return new UserViewHolder(layoutInflater.inflate(R.layout.item_user_index, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Content rows must use UserItemViewHolder for the cast in onBindContentViewHolder.
        return new UserItemViewHolder(layoutInflater.inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((UserViewHolder) holder).nameView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity entity) {
        ((UserItemViewHolder) holder).nameView.setText(entity.getName());
    }




    public class UserItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public UserItemViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tvUserItemName);
        }

    }


    public class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tvUserName);
        }

    }


}
