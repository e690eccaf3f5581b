load('lib.js');

function execute() {
    var doc = Http.get(BASE + '/genres').html();
    if (!doc) return null;
    var els = doc.select('a.genre');
    var list = [];
    for (var i = 0; i < els.size(); i++) {
        var a = els.get(i);
        list.push({title: '' + a.text(), input: Url.create(BASE, '' + a.attr('href')), script: 'gen.js'});
    }
    return Response.success(list);
}
