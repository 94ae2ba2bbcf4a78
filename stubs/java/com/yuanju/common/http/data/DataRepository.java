// Stand-in for the maker's MVVM base library (not served): its data source. The app calls none of
// it; the view model factory hands it to the view models.
package com.yuanju.common.http.data;

public class DataRepository {
}
