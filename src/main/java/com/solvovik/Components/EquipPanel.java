/*
 * Shows six tappable equipment tiles and keeps which ones are selected as each tile's background
 * colour: white means off, and any other colour means on. A tap flips one tile between white and
 * the primary colour. The selection goes in and out as numeric ids, 1 for belt through 6 for
 * sleeves. setInitEquip reads a comma-separated string of ids, and getEquipSettings returns an
 * array of ids. The tile fields are only filled in onAttachedToWindow, so both of those calls
 * require the panel to be attached first.
 */
package com.solvovik.Components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solvovik.R;

import java.util.ArrayList;

public class EquipPanel extends LinearLayout {

    private View belt;
    private View kwraps;
    private View straps;
    private View wwraps;
    private View shoes;
    private View sleeves;

    /**
     * This constructor always throws after the super call, so only the Context constructors
     * produce a panel.
     */
    public EquipPanel() {
        super(null);
        throw new RuntimeException("Not supported");
    }

    public EquipPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with no parent and added as this panel's only child. findViewById
        // on the panel still reaches the tiles inside it.
        View view = inflate(context, R.layout.widget_equip_panel, null);
        addView(view);
    }

    public EquipPanel(Context context) {
        super(context);
        View view = inflate(context, R.layout.widget_equip_panel, null);
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tiles are looked up on attach, not in the constructors, so every field stays null until
        // the panel is attached to a window.
        belt = findViewById(R.id.LinearLayoutbelt);
        kwraps = findViewById(R.id.LinearLayoutkwrap);
        straps = findViewById(R.id.LinearLayoutstrap);
        wwraps = findViewById(R.id.LinearLayoutwwrap);
        shoes = findViewById(R.id.LinearLayoutShoes);
        sleeves = findViewById(R.id.LinearLayoutSleeves);

        setOnEquipListener(belt);
        setOnEquipListener(kwraps);
        setOnEquipListener(straps);
        setOnEquipListener(wwraps);
        setOnEquipListener(shoes);
        setOnEquipListener(sleeves);
    }

    /**
     * The listener acts on the captured equip view rather than the clicked view v. The two are the
     * same view here.
     */
    public void setOnEquipListener(final View equip) {
        equip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any colour other than white counts as selected. A white tile turns primary on
                // the first tap and back to white on the second.
                if(isViewBackGroundWhite(equip)) {
                    setBackGroundColor(equip, R.color.colorPrimary);
                } else {
                    setBackGroundColor(equip, android.R.color.white);
                }
            }
        });
    }

    private boolean isViewBackGroundWhite(View view) {
        // The cast requires a ColorDrawable background. setBackGroundColor always leaves one
        // behind, because View.setBackgroundColor installs or updates a ColorDrawable.
        ColorDrawable color = (ColorDrawable) view.getBackground();
        return color.getColor() == ContextCompat.getColor(getContext(), android.R.color.white);
    }

    private void setBackGroundColor(View equip, int colorId) {
        equip.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        equip.invalidate();
    }

    /**
     * Only turns tiles on and never clears any. For "1,5", belt and shoes are coloured. "7"
     * matches no case, and non-numbers such as "x" throw and are ignored. An empty string splits
     * to a single empty entry, whose parse fails, so nothing changes.
     */
    public void setInitEquip(String settings) {
        String[] equipArray = settings.split(",");
        if(equipArray.length > 0) {
            for(String equip: equipArray) {
                try {
                    switch (Integer.parseInt(equip)) {
                        case 1:
                            setBackGroundColor(belt, R.color.colorPrimary);
                            break;
                        case 2:
                            setBackGroundColor(kwraps, R.color.colorPrimary);
                            break;
                        case 3:
                            setBackGroundColor(straps, R.color.colorPrimary);
                            break;
                        case 4:
                            setBackGroundColor(wwraps, R.color.colorPrimary);
                            break;
                        case 5:
                            setBackGroundColor(shoes, R.color.colorPrimary);
                            break;
                        case 6:
                            setBackGroundColor(sleeves, R.color.colorPrimary);
                            break;
                    }
                } catch (Exception ignore) {

                }
            }
        }
    }

    /**
     * Ids come out in fixed order 1 to 6, whatever order the tiles were tapped in. With belt and
     * sleeves selected, the result is [1, 6], which setInitEquip can read back once joined with
     * commas.
     */
    public Integer[] getEquipSettings() {
        ArrayList<Integer> equipIds = new ArrayList<>();
        if(!isViewBackGroundWhite(belt)) {
            equipIds.add(1);
        }
        if(!isViewBackGroundWhite(kwraps)) {
            equipIds.add(2);
        }
        if(!isViewBackGroundWhite(straps)) {
            equipIds.add(3);
        }
        if(!isViewBackGroundWhite(wwraps)) {
            equipIds.add(4);
        }
        if(!isViewBackGroundWhite(shoes)) {
            equipIds.add(5);
        }
        if(!isViewBackGroundWhite(sleeves)) {
            equipIds.add(6);
        }
        return equipIds.toArray(new Integer[equipIds.size()]);
    }
}
