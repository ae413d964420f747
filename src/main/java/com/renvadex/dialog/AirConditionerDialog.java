/*
 * Shows a wheel picker of the given strings inside a dialog and reports the string the user chose.
 * The constructor inflates the layout and fills the wheel. It preselects the entry equal to select
 * and keeps the current choice in item as the wheel moves. The right button passes item to the
 * registered ClickListener and then closes the dialog; the left button only closes it. The two
 * text setters return the dialog so they can be chained after construction.
 */
package com.renvadex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.crjzk.main.R;

import java.util.Arrays;

public class AirConditionerDialog extends Dialog {
    private Button bt_hintLeft;
    private Button bt_hintRight;
    private TextView dialog_air_conditioner_title;
    private ClickListener myClickListener;
    /**
     * Current choice: it starts at items[0], is replaced by select when a match is found, and then
     * follows each wheel selection.
     */
    private String item;

    public AirConditionerDialog setBt_hintRight(String name) {
        this.bt_hintRight.setText( name );
        return this;
    }

    /**
     * This overload takes a String, so it fills the layout's own title view rather than the window
     * title; it returns this for chaining.
     */
    public AirConditionerDialog setTitle(String title) {
        this.dialog_air_conditioner_title.setText( title);
        return this;
    }

    public void setClickListener(ClickListener clickListener){
        this.myClickListener=clickListener;
    }
    /**
     * items needs at least one entry, since items[0] is read before the wheel is filled; a null or
     * unmatched select keeps the first entry.
     */
    public AirConditionerDialog(@NonNull Context context, final String[] items, String select) {
        super( context );
        View mLayout = View.inflate( context, R.layout.dialog_air_conditioner, null );
        dialog_air_conditioner_title=mLayout.findViewById( R.id.dialog_air_conditioner_title );
        bt_hintRight= mLayout.findViewById( R.id.bt_hintRight );
        bt_hintLeft= mLayout.findViewById( R.id.bt_hintLeft );
        getWindow().setContentView( mLayout );
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bt_white_8));
        item= items[0];
        WheelView picker_view = mLayout.findViewById( R.id.picker_view );
        picker_view.setAdapter( new ArrayWheelAdapter<String>( Arrays.asList(items)));
        picker_view.setCyclic( false );//是否可循环滑动
        picker_view.setTextSize( 38f );
        picker_view.setItemsVisibleCount( 5 );
        picker_view.setCurrentItem( 0 );
        // Linear search for select. With items {"16","17","18"} and select "17", index 1 is shown
        // and item becomes "17"; only the first match counts.
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals( select )){
                picker_view.setCurrentItem( i );
                item=select;
                break;
            }
        }

        picker_view.setTextColorOut( context.getResources().getColor( R.color.txt_gray) );
        picker_view.setTextColorCenter( context.getResources().getColor( R.color.colorOranges ) );
        picker_view.setOnItemSelectedListener( new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
              // index points into the same array given to the adapter, so item stays in step with
              // what the wheel shows.
              item= items[index];
            }
        } );
        mLayout.findViewById( R.id.bt_hintLeft ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        } );
        mLayout.findViewById( R.id.bt_hintRight ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the button just closes the dialog; when one is set, the
                // callback runs before dismiss.
                if (myClickListener!=null)
                myClickListener.onClickListener( item );
                dismiss();
            }
        } );
    }

    public interface ClickListener{
        void onClickListener(String text);
    }
}
