/*
 * Binds a list of accounts into account_line rows, loading each avatar through Universal Image
 * Loader and tagging it with the account id.
 */
package com.melvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalix.activity.R;
import com.melvalix.model.AccountListModel;
import com.melvalix.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Users to discover, side by side: avatar and nickname; the avatar's tag carries the AccountId.
 */
public class AccountAdapter extends BaseAdapter {
    private List<AccountListModel> list;
    private LayoutInflater mInflater;

    public AccountAdapter(Context context, List<AccountListModel> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_ sizes are not applied; the
            // convertView is reused but views are looked up anew each time.
            convertView = mInflater.inflate(R.layout.account_line, null);
        }
        AccountListModel model = list.get(position);
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.img_account_avatar);
        // An address without "http" is joined onto the image host, so a null Avatar becomes the
        // host followed by "null".
        ImageLoader.getInstance().displayImage(model.Avatar != null && model.Avatar.contains("http") ? model.Avatar
                : "http://img.host.example/" + model.Avatar, avatar);
        // The tag is reset on every bind, so a recycled row never keeps the previous account's id.
        avatar.setTag(model.AccountId);
        ((TextView) convertView.findViewById(R.id.txt_account_name)).setText(model.Nickname);
        return convertView;
    }
}
