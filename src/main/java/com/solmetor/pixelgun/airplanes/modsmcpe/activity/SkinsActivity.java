/*
 * Shows the catalogue's SKIN entries as a plain text list and opens TextureDetailActivity for the
 * tapped one. The skins list and the names list are filled in the same loop, so a row position
 * indexes both. The detail intent carries the app key, the premium flag and the entry as Gson
 * JSON.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solmetor.pixelgun.airplanes.modsmcpe.R;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.ContentForMcpe;
import com.solmetor.pixelgun.airplanes.modsmcpe.pojos.FileFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the catalogue's skins by name; a tap opens the skin's detail.
 */
public class SkinsActivity extends BaseActivity {

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_skins, 1);
        final List<ContentForMcpe> skins = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Of the five catalogue entries only the two skins pass, which gives the rows Pilot Skin
        // and Mechanic Skin in that order.
        for (ContentForMcpe content : ContentRepository.getContents()) {
            if (content.getFileFormat() == FileFormat.SKIN) {
                skins.add(content);
                names.add(content.getName());
            }
        }
        ListView listView = findViewById(R.id.skinsList);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), TextureDetailActivity.class);
                // Forwarding the key and the flag lets the detail screen work with the same
                // configuration and premium state as this one.
                intent.putExtra("APP_C_KEY", appKey);
                intent.putExtra("IS_PREMIUM", isPremium);
                // position comes from the adapter built over names, and names and skins grew
                // together, so it is always a valid index into skins.
                intent.putExtra("JSON_TEXTURE", new Gson().toJson(skins.get(position)));
                startActivity(intent);
            }
        });
        scheduleAdDelay();
    }
}
