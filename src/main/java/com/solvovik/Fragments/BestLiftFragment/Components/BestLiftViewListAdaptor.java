/*
 * List adapter for best-lift rows that adds equipment icons to the base view-list behaviour. For
 * each row it reads the comma-separated equipment codes and hides all six icon containers. It then
 * makes visible the container for each code from 1 to 6.
 */
package com.solvovik.Fragments.BestLiftFragment.Components;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Components.Adaptors.ViewListAdapter;
import android.view.View;

import com.solvovik.R;

public class BestLiftViewListAdaptor extends ViewListAdapter {
    private BestLiftViewListAdaptor(){super(null,null,-1);}
    public BestLiftViewListAdaptor(BaseActivity myActivity, DataSet data, int custom){
        super(myActivity,data,custom);
    }
    @Override
    public void customBehaviour(int position,View convertView) {

        // Joining with an empty string turns a missing value into the text "null", which then
        // fails to parse in the loop and is only logged.
        String equipment = ""+getData().get(position).get(getBaseActivity().getString(R.string.equip));
        // All six icons are hidden first because recycled views keep visibility from the row
        // shown before.
        convertView.findViewById(R.id.LinearLayoutbelt).setVisibility(View.GONE);
        convertView.findViewById(R.id.LinearLayoutkwrap).setVisibility(View.GONE);
        convertView.findViewById(R.id.LinearLayoutstrap).setVisibility(View.GONE);
        convertView.findViewById(R.id.LinearLayoutwwrap).setVisibility(View.GONE);
        convertView.findViewById(R.id.LinearLayoutShoes).setVisibility(View.GONE);
        convertView.findViewById(R.id.LinearLayoutSleeves).setVisibility(View.GONE);
        if(equipment==null)return;
        // A value like "1,3" shows the belt and strap icons; codes outside 1 to 6 show nothing.
        String s[] = equipment.split(",");

        for(String s2:s){
            // Each piece is parsed on its own, so a bad piece such as "x" or " 2" with a leading
            // space is printed and skipped, and the other codes still apply.
            try {
                // A repeated code just sets the same icon visible again.
                switch (Integer.parseInt(s2)) {
                    case 1:
                        convertView.findViewById(R.id.LinearLayoutbelt).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        convertView.findViewById(R.id.LinearLayoutkwrap).setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        convertView.findViewById(R.id.LinearLayoutstrap).setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        convertView.findViewById(R.id.LinearLayoutwwrap).setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        convertView.findViewById(R.id.LinearLayoutShoes).setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        convertView.findViewById(R.id.LinearLayoutSleeves).setVisibility(View.VISIBLE);
                        break;
                }
            }catch(Exception e){
                System.out.println("Could not press equipment:"+s2);
            }
        }
    }
}
