/*
 * Holds only the operation mode of an operator adapter and has no behaviour.
 */
package com.privenex.filemanager.operator;

import com.privenex.filemanager.FmOperationMode;

public class ShareProperty
{
	public FmOperationMode operatorAdapterMode;
}
