// Stand-in for ConvenientBanner 2.x's CBViewHolderCreator (not served by any registry): makes one Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
