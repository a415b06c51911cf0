/*
 * Serializable response carrying one page of ItemDeal entries and a flag telling whether a further
 * page exists.
 */
package com.fenmera.cpc.model.resp;

import com.fenmera.cpc.model.ItemDeal;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data // 导入生成set方法
@EqualsAndHashCode(callSuper = false) // 继承基础类生成equals和hashcode的方法
public class BrandSessionDealListMain extends BaseResp implements Serializable {

    private DealList result;

    @Data // 导入生成set方法
    public static class DealList implements Serializable {
        private boolean has_next;
        /**
         * Starts empty rather than null, so getDeals returns an empty list unless a setter
         * replaces it; the hand-written getters stop Lombok generating its own.
         */
        private ArrayList<ItemDeal> deals = new ArrayList<>();

        public ArrayList<ItemDeal> getDeals() {
            return deals;
        }

        public boolean isHas_next() {
            return has_next;
        }
    }
}
