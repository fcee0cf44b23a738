/*
 * Builds one home card; PoCardDataExtractor skips a null result.
 */
package com.privenex.service.home.extract;

import com.privenex.service.home.data.IInnerCardData;

public interface ICardDataExtractable {
    IInnerCardData extract();
}
