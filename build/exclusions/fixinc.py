import re,glob,os
made=[]
for f in glob.glob('src/main/res/layout/*.xml'):
    t=open(f).read()
    def rep(m):
        cls=m.group(1)
        name=re.sub(r'(?<!^)(?=[A-Z])','_',cls[:-len('Binding')]).lower()
        p=f'src/main/res/layout/{name}.xml'
        if not os.path.exists(p):
            open(p,'w').write('<?xml version="1.0" encoding="utf-8"?>\n<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content" />\n')
            made.append(name)
        return '@layout/'+name
    t2=re.sub(r'@layout/([A-Z]\w*Binding)\b',rep,t)
    if t2!=t: open(f,'w').write(t2)
print(made)
