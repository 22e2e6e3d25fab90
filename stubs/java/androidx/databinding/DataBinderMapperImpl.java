// Stands in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler
// writes into an app: DataBindingUtil creates it to find the binding class of a layout. It adds
// the app's mapper, com.dranerio.home.DataBinderMapperImpl, which brings the mappers it depends on
// (collectDependencies). It is named by its package rather than referenced: MergedDataBinderMapper
// loads <package>.DataBinderMapperImpl on the first lookup it cannot answer.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.dranerio.home");
  }
}
