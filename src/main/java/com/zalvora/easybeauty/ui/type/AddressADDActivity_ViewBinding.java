/*
 * Wires an AddressADDActivity's views to its fields and click handlers, and undoes that wiring on
 * unbind. The constructor looks up the address input and three clickable views in a source view,
 * keeps the clickable views so unbind can detach their listeners, and sends each debounced click
 * to a method on the target. unbind may run only once, because a second call throws.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class AddressADDActivity_ViewBinding implements Unbinder {
    private AddressADDActivity target;
    private View view7f0902c3;
    private View view7f09024c;
    private View view7f0902e9;

    public AddressADDActivity_ViewBinding(AddressADDActivity target){
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddressADDActivity_ViewBinding(final AddressADDActivity target, View source){
        this.target=target;
        target.addressInput=Utils.findRequiredViewAsType(source, R.id.addressInput, "field 'addressInput'", EditText.class);
        // The delete view is both a field and a click source, so it is looked up once and then
        // cast.
        View view=Utils.findRequiredView(source, R.id.deleteAddr, "field 'mDeleteAddr' and method 'onDeleteClicked'");
        target.mDeleteAddr = Utils.castView(view, R.id.deleteAddr, "field 'mDeleteAddr'", TextView.class);
        view7f0902c3 = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
        // onDeleteClicked once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.onDeleteClicked();
            }
        });
        view=Utils.findRequiredView(source, R.id.clear, "method 'clear'");
        view7f09024c = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.clear();
            }
        });
        view=Utils.findRequiredView(source, R.id.discern, "method 'discern'");
        view7f0902e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.discern();
            }
        });
    }

    @Override
    public void unbind(){
        final AddressADDActivity target = this.target;
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the null check above and throw.
        this.target=null;
        target.addressInput=null;
        target.mDeleteAddr=null;
        // Removing each listener drops the reference to target held by its anonymous listener.
        view7f0902c3.setOnClickListener(null);
        view7f0902c3=null;
        view7f09024c.setOnClickListener(null);
        view7f09024c=null;
        view7f0902e9.setOnClickListener(null);
        view7f0902e9=null;
    }
}
