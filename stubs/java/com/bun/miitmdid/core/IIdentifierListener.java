// Stand-in for the MSA OAID SDK: listener told whether the device gives ids, and the supplier of them.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
