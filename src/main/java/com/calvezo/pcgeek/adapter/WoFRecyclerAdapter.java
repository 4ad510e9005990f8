/*
 * Binds each PlayerProfile in the given list to one row of view_wof_item: the hero's name and
 * success score as text, and the profile photo loaded by Picasso or a default user icon. The list
 * is held by reference, not copied, so the caller's later changes show up only after the adapter
 * is notified.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.PlayerProfile;
import com.calvezo.pcgeek.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the wall of fame's heroes with name, photo and success score.
 */
public class WoFRecyclerAdapter extends RecyclerView.Adapter<WoFRViewHolder> {
    private final ArrayList<PlayerProfile> heroes;
    private final Context context;

    public WoFRecyclerAdapter(ArrayList<PlayerProfile> heroes, Context context) {
        this.heroes = heroes;
        this.context = context;
    }

    @Override
    public WoFRViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated with the parent's layout params but not attached, since RecyclerView
        // attaches them itself; each holder also receives the list and the context.
        return new WoFRViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_wof_item, viewGroup, false), heroes, context);
    }

    @Override
    public void onBindViewHolder(WoFRViewHolder holder, int i) {
        PlayerProfile profile = heroes.get(i);
        AppUtils.setTextOrEmpty(holder.hero_name_tv, profile.hero.heroName);
        AppUtils.setTextOrEmpty(holder.hero_success_score_tv, profile.hero.successScore);
        if (profile.photoUri != null) {
            Picasso.with(context).load(profile.photoUri).placeholder(R.mipmap.user).into(holder.hero_photo_iv);
        } else {
            // Without a photo Uri the icon is set explicitly, so a recycled row does not keep an
            // earlier hero's picture.
            holder.hero_photo_iv.setImageResource(R.mipmap.user);
        }
    }

    @Override
    public int getItemCount() {
        return heroes.size();
    }
}
