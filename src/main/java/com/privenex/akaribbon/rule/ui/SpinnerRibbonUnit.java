/*
 * A RibbonUnit variant whose setCommand lets the base class take the command first. If the command
 * implements RibbonDataAccessExtension, it then passes the event and the unit's text child to
 * sendData. Both overloads behave the same; the data string goes only to the base class.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;

public class SpinnerRibbonUnit extends RibbonUnit
{
    public SpinnerRibbonUnit(Context context, View view)
    {
        super(context, view);

    }

    @Override
    protected void setupUnitLayout() {}

    @Override
    public void setCommand(RibbonCommand command, RibbonCommandEvent event)
    {
        // The base setCommand runs before sendData.
        super.setCommand(command, event);

        if(command instanceof RibbonDataAccessExtension)
        {
            RibbonDataAccessExtension dataExt = (RibbonDataAccessExtension)command;
            dataExt.sendData(event, mView.findViewById(R.id.text));
        }
    }

    @Override
    public void setCommand(RibbonCommand command, RibbonCommandEvent event, String data)
    {
        super.setCommand(command, event, data);

        if(command instanceof RibbonDataAccessExtension)
        {
            RibbonDataAccessExtension dataExt = (RibbonDataAccessExtension)command;
            // sendData gets the same event and view as in the two-argument form. The data string
            // is not forwarded to it.
            dataExt.sendData(event, mView.findViewById(R.id.text));
        }
    }

}
