/*
 * Two-way mapping between a stored database value and a model value.
 */
package converter;

public abstract class Converter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass modelValue);

    public abstract ModelClass getModelValue(DataClass dataValue);
}
