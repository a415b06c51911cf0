/*
 * Response model whose result holds a list of deal items, a count and a has_next flag, alongside
 * the fields inherited from BaseResp.
 */
package com.fenmera.cpc.model.resp;

import com.fenmera.cpc.model.ItemDeal;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class DealListMain extends BaseResp implements Serializable {
    private DealList result;
    @Data
    public static class DealList implements Serializable {
        private boolean has_next;
        /**
         * Starts as an empty list, not null, until a setter replaces it.
         */
        private ArrayList<ItemDeal> objects = new ArrayList<>();
        private int count;
    }
}
