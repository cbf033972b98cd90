/*
 * A lazily created singleton that loads every file in the assets folder "fonts" as a Typeface, in
 * the order AssetManager.list returns them, and hands them out by index. get falls back to the
 * default normal typeface for a negative or too-large index, and also when listing failed and the
 * array was never made.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

public class TypefaceApplication {

    private static TypefaceApplication ourInstance;

    public static TypefaceApplication getInstance(Context context) {
        // Only the first caller's context is used to load the fonts; contexts passed later are
        // ignored.
        if (ourInstance==null){
            ourInstance=new TypefaceApplication(context);
        }
        return ourInstance;
    }

    Typeface[] typefaces;

    private TypefaceApplication(Context context) {
        init(context);
    }

    private void init(Context context) {
        AssetManager  assetManager=context.getAssets();
        try {
            String[] ftList= assetManager.list("fonts");
            typefaces=new Typeface[ftList.length];

            for (int i = 0; i <typefaces.length ; i++) {

                typefaces[i]=Typeface.createFromAsset(assetManager,"fonts/" + ftList[i]);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Typeface get(int position){
              if (position<0||typefaces==null||typefaces.length<=position){
                  return Typeface.defaultFromStyle(Typeface.NORMAL);
              }
              return typefaces[position];

    }
}
