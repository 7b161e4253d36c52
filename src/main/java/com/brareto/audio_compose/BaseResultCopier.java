/*
 * Copies the eight shared status and paging fields (code, message, sizes, page data, version) from
 * one result onto another, so a converted response keeps the server's status while its data is
 * filled separately.
 */
package com.brareto.audio_compose;

import com.brareto.network.template.result.MainBaseResult;

public final  class BaseResultCopier {

    public static void copyResult( AudioComposeService service,MainBaseResult from, MainBaseResult base) {
        base.code = from.code;
        base.message = from.message;
        base.size = from.size;
        base.status = from.status;
        base.page_size = from.page_size;
        base.page_index = from.page_index;
        base.total_page = from.total_page;
        base.version = from.version;
    }
}
