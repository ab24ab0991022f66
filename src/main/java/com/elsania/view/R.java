package com.elsania.view;

/**
 * The parser's view ids for this package's R.id lookups (see com.elsania.R).
 */
public class R extends com.elsania.R {
}
