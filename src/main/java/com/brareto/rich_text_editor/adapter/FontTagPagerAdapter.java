/*
 * Turns a list of font tags into pager pages, one font fragment per tag built from the tag's id
 * and type and titled by the tag's name. A per-tag item id, together with POSITION_NONE, lets the
 * pager find or recreate each page's fragment when the tag list changes.
 */
package com.brareto.rich_text_editor.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brareto.rich_text_editor.bean.BookDecorateTag;
import com.brareto.rich_text_editor.fonts.local.TextFontFragment;

import java.util.List;

public class FontTagPagerAdapter extends FragmentPagerAdapter {


    private final List<BookDecorateTag> tags;
    private Context context;

    public FontTagPagerAdapter(Context context, FragmentManager fm, List<BookDecorateTag> tags) {
        super(fm);
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }


    @Override
    public Fragment getItem(int position) {
        BookDecorateTag tag = tags.get(position);
        return TextFontFragment.newInstance(tag.getId(), tag.getType());
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of "NewTextFont" plus the name plus the id. For example, name "Hot"
        // and id 3 hash the string "NewTextFontHot3". FragmentPagerAdapter uses this id to look up
        // a fragment it already added.
        return "NewTextFont".concat(tags.get(position).getName().concat(String.valueOf(tags.get(position).getId()))).hashCode();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).getName();
    }

    // Pages are always rebuilt when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
